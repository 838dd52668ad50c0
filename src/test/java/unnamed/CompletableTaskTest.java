/*
 * Checks that CompletableTask completes only once. A result or an exception can be set once; after
 * that, set calls throw and try calls return false. Listeners run through the executor they were
 * given, whether they were added before or after completion. The logged executor writes executor
 * into events before it runs each command, so events shows both the handoff and the listener's own
 * entry.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import org.junit.Test;

public class CompletableTaskTest {
    private final List<String> events = new ArrayList<>();
    private final Executor logged = command -> {
        events.add("executor");
        command.run();
    };

    @Test
    public void resultCompletesOnceAndReachesListenersOnTheirExecutors() {
        CompletableTask<String> task = new CompletableTask<>();
        task.addOnSuccessListener(logged, result -> events.add("success " + result));
        task.addOnFailureListener(logged, e -> events.add("failure"));
        // Before completion getResult throws and no listener has fired.
        assertThrows(IllegalStateException.class, task::getResult);
        assertTrue(events.isEmpty());

        task.setResult("a");
        assertEquals(List.of("executor", "success a"), events);
        assertFalse(task.trySetResult("b"));
        assertFalse(task.trySetException(new Exception()));
        assertThrows(IllegalStateException.class, () -> task.setResult("c"));
        assertEquals("a", task.getResult());
        assertTrue(task.isSuccessful());

        // A listener added after completion runs at once, so its event is third and no earlier
        // listener fires again.
        task.addOnCompleteListener(done -> events.add("complete " + done.getResult()));
        assertEquals("complete a", events.get(2));
        assertEquals(3, events.size());
    }

    @Test
    public void failureIsRethrownWrappedAndReachesLateListeners() {
        CompletableTask<String> task = new CompletableTask<>();
        Exception failure = new Exception("lost");
        assertTrue(task.trySetException(failure));
        assertFalse(task.isSuccessful());
        // getResult rethrows the stored exception wrapped in ExecutionFailure, with the original
        // exception as the cause.
        assertSame(failure, assertThrows(ExecutionFailure.class, task::getResult).getCause());
        assertThrows(IllegalStateException.class, () -> task.setException(new Exception()));

        task.addOnSuccessListener(logged, result -> events.add("success"));
        task.addOnFailureListener(logged, e -> events.add("failure " + e.getMessage()));
        // Only the failure listener ran, and only once, through the executor.
        assertEquals(List.of("executor", "failure lost"), events);
    }
}
