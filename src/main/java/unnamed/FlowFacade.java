/*
 * Exposes kotlinx-coroutines flow builders and operators to Java as plain static calls. Builders
 * and operators return a new Flow, SharedFlow or Job at once. Methods whose last parameter is a
 * Continuation call suspending functions, so their Object result is either the value or the
 * suspension marker, and the real result then arrives later through that continuation.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;

/**
 * Static facade: every method passes its arguments unchanged to one static method elsewhere and
 * returns that result as is. All behavior, including null handling, lives in the callee.
 */
public final class FlowFacade {
    /**
     * Gives callers a read-only SharedFlow over the mutable one, so they cannot emit into it.
     */
    public static final <T> SharedFlow<T> asSharedFlow(MutableSharedFlow<T> flow) {
        return FlowKt.asSharedFlow(flow);
    }

    public static final <T> Flow<T> callbackFlow(Function2<? super ProducerScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        return FlowKt.callbackFlow(block);
    }

    public static final <T> Flow<T> catchFlow(Flow<? extends T> source, Function3<? super FlowCollector<? super T>, ? super Throwable, ? super Continuation<? super Unit>, ? extends Object> action) {
        // The only method not calling FlowKt directly: it goes through FlowCatch's reflection, so
        // an exception from the operator surfaces wrapped in an IllegalStateException.
        return FlowCatch.catchFlow(source, action);
    }

    /**
     * Unlike emitAll, the source comes first and the collector second; the two orders are easy to swap.
     */
    public static final <T> Object catchImpl(Flow<? extends T> flow, FlowCollector<? super T> collector, Continuation<? super Throwable> continuation) {
        // The continuation's type says it resumes with a Throwable, not Unit.
        return FlowKt.catchImpl(flow, collector, continuation);
    }

    public static final <T> Flow<T> channelFlow(Function2<? super ProducerScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        return FlowKt.channelFlow(block);
    }

    /**
     * Suspends until the flow completes, discarding every emitted value.
     */
    public static final Object collect(Flow<?> flow, Continuation<? super Unit> continuation) {
        return FlowKt.collect(flow, continuation);
    }

    public static final <T> Flow<T> dropWhile(Flow<? extends T> flow, Function2<? super T, ? super Continuation<? super Boolean>, ? extends Object> predicate) {
        return FlowKt.dropWhile(flow, predicate);
    }

    /**
     * This overload and the next are chosen by the second argument's static type, Flow or
     * ReceiveChannel; a bare null there matches both and does not compile without a cast.
     */
    public static final <T> Object emitAll(FlowCollector<? super T> collector, Flow<? extends T> flow, Continuation<? super Unit> continuation) {
        return FlowKt.emitAll(collector, flow, continuation);
    }

    public static final <T> Object emitAll(FlowCollector<? super T> collector, ReceiveChannel<? extends T> channel, Continuation<? super Unit> continuation) {
        return FlowKt.emitAll(collector, channel, continuation);
    }

    /**
     * Returns nothing; any effect comes from the callee alone.
     */
    public static final void ensureActive(FlowCollector<?> collector) {
        FlowKt.ensureActive(collector);
    }

    /**
     * Suspends until the first value arrives; the library ends an empty flow here with
     * NoSuchElementException.
     */
    public static final <T> Object first(Flow<? extends T> flow, Continuation<? super T> continuation) {
        return FlowKt.first(flow, continuation);
    }

    public static final <T> Flow<T> flow(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        return FlowKt.flow(block);
    }

    public static final <T> Job launchIn(Flow<? extends T> flow, CoroutineScope scope) {
        // Not suspending: it starts collection in the scope and hands back the Job at once, so
        // cancelling that Job or the scope stops it.
        return FlowKt.launchIn(flow, scope);
    }

    public static final <T> Flow<T> onCompletion(Flow<? extends T> flow, Function3<? super FlowCollector<? super T>, ? super Throwable, ? super Continuation<? super Unit>, ? extends Object> action) {
        return FlowKt.onCompletion(flow, action);
    }

    public static final <T> Flow<T> onEach(Flow<? extends T> flow, Function2<? super T, ? super Continuation<? super Unit>, ? extends Object> action) {
        return FlowKt.onEach(flow, action);
    }

    public static final <T> Flow<T> onStart(Flow<? extends T> flow, Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> action) {
        return FlowKt.onStart(flow, action);
    }

    public static final <T> SharedFlow<T> onSubscription(SharedFlow<? extends T> flow, Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> action) {
        // Takes and returns a SharedFlow, so the result keeps its shared type, unlike onStart
        // above.
        return FlowKt.onSubscription(flow, action);
    }

    /**
     * The count is passed on without a range check here; zero or negative values are left to the
     * callee.
     */
    public static final <T> Flow<T> take(Flow<? extends T> flow, int count) {
        return FlowKt.take(flow, count);
    }

    public static final <T, R> Flow<R> transformWhile(Flow<? extends T> flow, Function3<? super FlowCollector<? super R>, ? super T, ? super Continuation<? super Boolean>, ? extends Object> transform) {
        // The transform's Boolean result decides whether collection continues; false stops after
        // that element.
        return FlowKt.transformWhile(flow, transform);
    }
}
