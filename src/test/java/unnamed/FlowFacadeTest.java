/*
 * Checks FlowFacade's Java-callable wrappers around Kotlin Flow operators. first wraps
 * FlowFacade.first in runBlocking so a plain test can wait for a suspend call. In take(3), then
 * dropWhile below 2, then onEach, the first value is 2, and onEach sees only 2 because collection
 * stops after one value. A flow that throws is caught and replaced by -1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;

public class FlowFacadeTest {
    private static Object first(Flow<?> flow) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> FlowFacade.first(flow, c));
    }

    @Test
    public void facadeRunsTheFlowOperators() throws InterruptedException {
        List<Object> seen = new ArrayList<>();
        Flow<Integer> numbers = FlowFacade.take(FlowKt.flowOf(1, 2, 3, 4), 3);
        // add on an ArrayList returns true, so the lambda returns Unit as onEach needs.
        Flow<Integer> rest = FlowFacade.onEach(FlowFacade.dropWhile(numbers, (v, c) -> v < 2), (v, c) -> seen.add(v) ? Unit.INSTANCE : null);
        assertEquals(2, first(rest));
        assertEquals(List.of(2), seen);

        Flow<Integer> failing = FlowFacade.flow((collector, c) -> {
            throw new IllegalStateException("boom");
        });
        assertEquals(-1, first(FlowFacade.catchFlow(failing, (collector, error, c) -> collector.emit(-1, c))));
    }
}
