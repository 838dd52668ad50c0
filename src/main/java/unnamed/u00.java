package unnamed;

/**
 * Static facade: every method passes its arguments unchanged to one static method elsewhere and
 * returns that result as is. All behavior, including null handling, lives in the callee.
 */
public final class u00 {
    public static final <T> eb1<T> a(uo0<T> own) {
        return c10.a(own);
    }

    public static final <T> r00<T> b(k30<? super cx0<? super T>, ? super nl<? super qo1>, ? extends Object> block) {
        return v00.a(block);
    }

    public static final <T> r00<T> c(r00<? extends T> source, m30<? super s00<? super T>, ? super Throwable, ? super nl<? super qo1>, ? extends Object> action) {
        return z00.a(source, action);
    }

    /**
     * Unlike h, the source comes first and the collector second; the two orders are easy to swap.
     */
    public static final <T> Object d(r00<? extends T> emitAllTo, s00<? super T> collector, nl<? super Throwable> continuation) {
        return z00.b(emitAllTo, collector, continuation);
    }

    public static final <T> r00<T> e(k30<? super cx0<? super T>, ? super nl<? super qo1>, ? extends Object> block) {
        return v00.b(block);
    }

    public static final Object f(r00<?> collectFlow, nl<? super qo1> continuation) {
        return x00.a(collectFlow, continuation);
    }

    public static final <T> r00<T> g(r00<? extends T> filter, k30<? super T, ? super nl<? super Boolean>, ? extends Object> predicate) {
        return a10.b(filter, predicate);
    }

    public static final <T> Object h(s00<? super T> emitAllFrom, r00<? extends T> flow, nl<? super qo1> continuation) {
        return x00.b(emitAllFrom, flow, continuation);
    }

    public static final <T> Object i(s00<? super T> emitAllFrom, p11<? extends T> channel, nl<? super qo1> continuation) {
        return w00.b(emitAllFrom, channel, continuation);
    }

    /**
     * Returns nothing; any effect comes from the callee alone.
     */
    public static final void j(s00<?> cancel) {
        y00.b(cancel);
    }

    public static final <T> Object k(r00<? extends T> first, nl<? super T> continuation) {
        return b10.a(first, continuation);
    }

    public static final <T> r00<T> l(k30<? super s00<? super T>, ? super nl<? super qo1>, ? extends Object> block) {
        return v00.c(block);
    }

    public static final <T> gd0 m(r00<? extends T> launchIn, lm scope) {
        return x00.c(launchIn, scope);
    }

    public static final <T> r00<T> n(r00<? extends T> handleErrors, m30<? super s00<? super T>, ? super Throwable, ? super nl<? super qo1>, ? extends Object> action) {
        return y00.d(handleErrors, action);
    }

    public static final <T> r00<T> o(r00<? extends T> map, k30<? super T, ? super nl<? super qo1>, ? extends Object> transform) {
        return d10.a(map, transform);
    }

    public static final <T> r00<T> p(r00<? extends T> onEachFlow, k30<? super s00<? super T>, ? super nl<? super qo1>, ? extends Object> action) {
        return y00.e(onEachFlow, action);
    }

    public static final <T> eb1<T> q(eb1<? extends T> transformStateFlow, k30<? super s00<? super T>, ? super nl<? super qo1>, ? extends Object> transform) {
        return c10.b(transformStateFlow, transform);
    }

    /**
     * The count is passed on without a range check here; zero or negative values are left to the
     * callee.
     */
    public static final <T> r00<T> r(r00<? extends T> take, int i) {
        return a10.d(take, i);
    }

    public static final <T, R> r00<R> s(r00<? extends T> transformWhile, m30<? super s00<? super R>, ? super T, ? super nl<? super Boolean>, ? extends Object> transform) {
        return a10.e(transformWhile, transform);
    }
}
