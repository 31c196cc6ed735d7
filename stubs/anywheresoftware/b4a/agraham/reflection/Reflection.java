// Stand-in for the Reflection library for B4A: reads a field, private ones too, of Target.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Field;

import anywheresoftware.b4a.BA;

public class Reflection {
    public Object Target;

    public Object GetField(String name) throws Exception {
        Field field = Target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(Target);
    }

    public Object GetActivity(BA ba) {
        return ba.currentContext();
    }
}
