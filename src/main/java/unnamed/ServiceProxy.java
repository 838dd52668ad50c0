package unnamed;

import android.os.ParcelFileDescriptor;

/**
 * The remote service that serves the chunk files of a session's packs; the one that talks to it is
 * handed in through a SessionService.
 */
public interface ServiceProxy {
    /** A task that completes with the descriptor of the chunk's file, or fails. */
    ChunkFuture<ParcelFileDescriptor> requestChunkFile(int sessionId, String packName, String sliceId, int chunkNumber);
}
