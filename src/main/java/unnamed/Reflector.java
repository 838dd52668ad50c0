package unnamed;

import java.lang.reflect.Method;

/**
 * Calls methods that a class hides, by reflection.
 */
public final class Reflector {
    /**
     * Calls the method name(type1, type2, type3) declared by the target's class or a superclass,
     * whatever its access, and returns its result as returnType.
     */
    public static <R> R invokeMethod(Object target, String name, Class<R> returnType, Class<?> type1, Object arg1,
            Class<?> type2, Object arg2, Class<?> type3, Object arg3) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, type1, type2, type3);
                method.setAccessible(true);
                return returnType.cast(method.invoke(target, arg1, arg2, arg3));
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to call " + name, e);
            }
        }
        throw new IllegalStateException("No method " + name + " in " + target.getClass());
    }

    private Reflector() {
    }
}
