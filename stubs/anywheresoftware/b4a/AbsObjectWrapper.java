// Stand-in for B4A's AbsObjectWrapper: the base of the runtime's wrappers, each holding one Android object.
package anywheresoftware.b4a;

import java.util.Objects;

public class AbsObjectWrapper<T> {
    private T object;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static AbsObjectWrapper ConvertToWrapper(AbsObjectWrapper wrapper, Object object) {
        wrapper.setObject(object);
        return wrapper;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public T getObject() {
        if (object == null) {
            throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
        }
        return object;
    }

    public T getObjectOrNull() {
        return object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    @Override
    public boolean equals(Object o) {
        return Objects.equals(object, o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).object : o);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(object);
    }
}
