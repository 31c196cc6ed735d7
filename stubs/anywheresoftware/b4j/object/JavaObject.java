// Stand-in for the JavaObject library for B4A: reaches classes, objects and their members by reflection.
// Class names may write a nested class with a dot. CreateEvent makes a proxy of an interface whose calls
// raise <event>_event(methodName, args) with the wrapped object as the sender.
package anywheresoftware.b4j.object;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(findClass(className));
        return this;
    }

    public JavaObject InitializeContext(BA ba) {
        setObject(ba.currentContext());
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        args = args == null ? new Object[0] : args;
        for (Constructor<?> constructor : findClass(className).getConstructors()) {
            if (fits(constructor.getParameterTypes(), args)) {
                setObject(constructor.newInstance(args));
                return this;
            }
        }
        throw new NoSuchMethodException(className);
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        args = args == null ? new Object[0] : args;
        Object target = getObject() instanceof Class ? null : getObject();
        for (Method method : type().getMethods()) {
            if (method.getName().equals(name) && fits(method.getParameterTypes(), args)) {
                method.trySetAccessible();
                try {
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                }
            }
        }
        throw new NoSuchMethodException(type().getName() + "." + name);
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        return (JavaObject) ConvertToWrapper(new JavaObject(), RunMethod(name, args));
    }

    public Object GetField(String name) throws Exception {
        return type().getField(name).get(getObject() instanceof Class ? null : getObject());
    }

    public Object CreateEvent(BA ba, String interfaceName, String eventName, Object defaultReturn) throws Exception {
        return createEvent(ba, interfaceName, eventName, defaultReturn, false);
    }

    // As CreateEvent, but the event is raised from the message queue and the call returns defaultReturn.
    public Object CreateEventFromUI(BA ba, String interfaceName, String eventName, Object defaultReturn)
            throws Exception {
        return createEvent(ba, interfaceName, eventName, defaultReturn, true);
    }

    private Object createEvent(BA ba, String interfaceName, String eventName, Object defaultReturn, boolean fromUI)
            throws Exception {
        Object sender = getObject();
        String event = eventName.toLowerCase(BA.cul) + "_event";
        Class<?> type = findClass(interfaceName);
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            Object[] params = {method.getName(), args == null ? new Object[0] : args};
            if (fromUI) {
                ba.raiseEventFromUI(sender, event, params);
                return defaultReturn;
            }
            Object result = ba.raiseEvent(sender, event, params);
            return result == null ? defaultReturn : result;
        });
    }

    private Class<?> type() {
        return getObject() instanceof Class ? (Class<?>) getObject() : getObject().getClass();
    }

    private static Class<?> findClass(String name) throws ClassNotFoundException {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            int dot = name.lastIndexOf('.');
            if (dot < 0) {
                throw e;
            }
            return findClass(name.substring(0, dot) + "$" + name.substring(dot + 1));
        }
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> type = MethodType.methodType(types[i]).wrap().returnType();
            if (args[i] != null && !type.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
