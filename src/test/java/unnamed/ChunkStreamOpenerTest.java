/*
 * Checks how ChunkStreamOpener turns the ParcelFileDescriptor task from its service proxy into an
 * InputStream or a ChunkException. The proxy lambda ignores its arguments and returns whatever
 * reply holds when it is called. Each case therefore completes or replaces reply before calling
 * openChunk.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutionException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChunkStreamOpenerTest {
    /**
     * Not final: tests swap in new tasks, and the proxy reads this field on every call.
     */
    private CompletableTask<ParcelFileDescriptor> reply = new CompletableTask<>();
    private final ChunkStreamOpener opener = new ChunkStreamOpener(
            () -> (ServiceProxy) (session, pack, slice, chunk) -> reply);

    @Test
    public void chunkDescriptorBecomesItsStream() throws Exception {
        File file = File.createTempFile("chunk", ".bin");
        file.deleteOnExit();
        Files.write(file.toPath(), "chunk 3".getBytes(StandardCharsets.UTF_8));
        // Completing the task before openChunk lets the call return at once with a stream over the
        // file.
        reply.setResult(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        try (InputStream in = opener.openChunk(1, "pack", "slice", 3)) {
            assertEquals("chunk 3", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void missingDescriptorFailureAndInterruptBecomeChunkExceptions() {
        // A null descriptor counts as corrupted. The message carries the session, pack name, slice
        // id and chunk number, and sessionId is kept on the exception.
        reply.setResult(null);
        ChunkException corrupted = assertThrows(ChunkException.class, () -> opener.openChunk(7, "pack", "s", 2));
        assertEquals("Corrupted ParcelFileDescriptor, session 7 packName pack sliceId s, chunkNumber 2", corrupted.getMessage());
        assertEquals(7, corrupted.sessionId);

        reply = new CompletableTask<>();
        // A failed task comes out as a ChunkException whose cause is the ExecutionException from
        // the wait.
        reply.setException(new Exception("gone"));
        ChunkException failed = assertThrows(ChunkException.class, () -> opener.openChunk(7, "pack", "s", 2));
        assertTrue(failed.getMessage().startsWith("Error opening chunk file, session 7"));
        assertTrue(failed.getCause() instanceof ExecutionException);

        // This task never completes. Setting the interrupt flag first makes the wait throw
        // InterruptedException at once, and that exception comes back wrapped as the cause.
        reply = new CompletableTask<>();
        Thread.currentThread().interrupt();
        ChunkException interrupted = assertThrows(ChunkException.class, () -> opener.openChunk(7, "pack", "s", 2));
        assertTrue(interrupted.getCause() instanceof InterruptedException);
    }
}
