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
public final class u00 {
    public static final <T> SharedFlow<T> a(MutableSharedFlow<T> own) {
        return FlowKt.asSharedFlow(own);
    }

    public static final <T> Flow<T> b(Function2<? super ProducerScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        return FlowKt.callbackFlow(block);
    }

    public static final <T> Flow<T> c(Flow<? extends T> source, Function3<? super FlowCollector<? super T>, ? super Throwable, ? super Continuation<? super Unit>, ? extends Object> action) {
        return FlowCatch.catchFlow(source, action);
    }

    /**
     * Unlike h, the source comes first and the collector second; the two orders are easy to swap.
     */
    public static final <T> Object d(Flow<? extends T> emitAllTo, FlowCollector<? super T> collector, Continuation<? super Throwable> continuation) {
        return FlowKt.catchImpl(emitAllTo, collector, continuation);
    }

    public static final <T> Flow<T> e(Function2<? super ProducerScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        return FlowKt.channelFlow(block);
    }

    public static final Object f(Flow<?> collectFlow, Continuation<? super Unit> continuation) {
        return FlowKt.collect(collectFlow, continuation);
    }

    public static final <T> Flow<T> g(Flow<? extends T> filter, Function2<? super T, ? super Continuation<? super Boolean>, ? extends Object> predicate) {
        return FlowKt.dropWhile(filter, predicate);
    }

    public static final <T> Object h(FlowCollector<? super T> emitAllFrom, Flow<? extends T> flow, Continuation<? super Unit> continuation) {
        return FlowKt.emitAll(emitAllFrom, flow, continuation);
    }

    public static final <T> Object i(FlowCollector<? super T> emitAllFrom, ReceiveChannel<? extends T> channel, Continuation<? super Unit> continuation) {
        return FlowKt.emitAll(emitAllFrom, channel, continuation);
    }

    /**
     * Returns nothing; any effect comes from the callee alone.
     */
    public static final void j(FlowCollector<?> cancel) {
        FlowKt.ensureActive(cancel);
    }

    public static final <T> Object k(Flow<? extends T> first, Continuation<? super T> continuation) {
        return FlowKt.first(first, continuation);
    }

    public static final <T> Flow<T> l(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        return FlowKt.flow(block);
    }

    public static final <T> Job m(Flow<? extends T> launchIn, CoroutineScope scope) {
        return FlowKt.launchIn(launchIn, scope);
    }

    public static final <T> Flow<T> n(Flow<? extends T> handleErrors, Function3<? super FlowCollector<? super T>, ? super Throwable, ? super Continuation<? super Unit>, ? extends Object> action) {
        return FlowKt.onCompletion(handleErrors, action);
    }

    public static final <T> Flow<T> o(Flow<? extends T> map, Function2<? super T, ? super Continuation<? super Unit>, ? extends Object> transform) {
        return FlowKt.onEach(map, transform);
    }

    public static final <T> Flow<T> p(Flow<? extends T> onEachFlow, Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> action) {
        return FlowKt.onStart(onEachFlow, action);
    }

    public static final <T> SharedFlow<T> q(SharedFlow<? extends T> transformStateFlow, Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> transform) {
        return FlowKt.onSubscription(transformStateFlow, transform);
    }

    /**
     * The count is passed on without a range check here; zero or negative values are left to the
     * callee.
     */
    public static final <T> Flow<T> r(Flow<? extends T> take, int i) {
        return FlowKt.take(take, i);
    }

    public static final <T, R> Flow<R> s(Flow<? extends T> transformWhile, Function3<? super FlowCollector<? super R>, ? super T, ? super Continuation<? super Boolean>, ? extends Object> transform) {
        return FlowKt.transformWhile(transformWhile, transform);
    }
}
