package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

/** Responsible for opening InputStream instances to read archive chunks. */
public final class ChunkStreamOpener {
    public final SessionService service;

    public ChunkStreamOpener(SessionService sessionService) {
        this.service = sessionService;
    }

    /**
     * Opens an InputStream for a particular chunk.
     *
     * @param sessionId session identifier
     * @param packName  pack name
     * @param sliceId   slice identifier
     * @param chunkNumber chunk identifier number for the given session/pack/slice
     * @return InputStream for reading the chunk contents
     * @throws ChunkException if the chunk file could not be opened
     */
    public final InputStream openChunk(int sessionId, String packName, String sliceId, int chunkNumber) {
        ChunkFuture future = ((ServiceProxy) this.service.get()).requestChunkFile(sessionId, packName, sliceId, chunkNumber);
        try {
            ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) TaskUtils.await(future);
            FileDescriptor fileDescriptor = parcelFileDescriptor == null ? null : parcelFileDescriptor.getFileDescriptor();
            if (fileDescriptor != null) {
                return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor);
            }
            throw new ChunkException(String.format("Corrupted ParcelFileDescriptor, session %s packName %s sliceId %s, chunkNumber %s", Integer.valueOf(sessionId), packName, sliceId, Integer.valueOf(chunkNumber)), sessionId);
        } catch (ExecutionException e) {
            throw new ChunkException(String.format("Error opening chunk file, session %s packName %s sliceId %s, chunkNumber %s", Integer.valueOf(sessionId), packName, sliceId, Integer.valueOf(chunkNumber)), e, sessionId);
        } catch (InterruptedException e) {
            throw new ChunkException("Extractor was interrupted while waiting for chunk file.", e, sessionId);
        }
    }
}
