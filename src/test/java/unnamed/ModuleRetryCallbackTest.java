/*
 * Checks that each error reply to a module-completed notice sends a new notice with one fewer
 * retry, stopping after the one sent with zero retries left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModuleRetryCallbackTest {
    @Test
    public void errorRepliesRetryWithOneFewerUntilZero() {
        List<ModuleRetryCallback> sent = new ArrayList<>();
        ModuleServiceClient client = new ModuleServiceClient(
                (id, name, callback) -> sent.add((ModuleRetryCallback) callback));
        ModuleServiceClient.notifyModuleCompleted(client, 4, "drums", 2);
        Bundle error = new Bundle();
        error.putInt("error_code", -100);
        // sent grows while the loop runs. With 2 retries there are three callbacks (retries 2, 1,
        // 0), and the loop stops when it runs out of them.
        for (int reply = 0; reply < 5 && reply < sent.size(); reply++) {
            sent.get(reply).onError(error);
        }
        assertEquals(3, sent.size());
        assertEquals(1, sent.get(1).retriesLeft);
        assertEquals(0, sent.get(2).retriesLeft);
        assertEquals("drums", sent.get(2).moduleName);
        assertTrue(client.connection.pending.isEmpty());
    }
}
