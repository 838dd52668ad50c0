/*
 * Looks up the catch operator once, when the class initializes, and every catchFlow call reuses
 * that Method as a static invocation.
 */
package unnamed;

import java.lang.reflect.Method;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Calls kotlinx-coroutines' {@code FlowKt.catch}, whose name is a Java keyword, by reflection.
 */
final class FlowCatch {
    private static final Method CATCH;

    static {
        try {
            CATCH = FlowKt.class.getMethod("catch", Flow.class, Function3.class);
        } catch (NoSuchMethodException e) {
            // A missing method aborts class initialization, so later uses of this class fail as
            // well.
            throw new ExceptionInInitializerError(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> Flow<T> catchFlow(Flow<? extends T> source, Function3<?, ?, ?, ?> action) {
        try {
            return (Flow<T>) CATCH.invoke(null, source, action);
        } catch (ReflectiveOperationException e) {
            // This also wraps exceptions that the operator itself throws, which arrive as
            // InvocationTargetException.
            throw new IllegalStateException(e);
        }
    }

    private FlowCatch() {
    }
}
