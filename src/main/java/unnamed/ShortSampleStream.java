/*
 * A stream of 16-bit samples that can be written, paused, flushed and reset, and that exposes its
 * buffer, position and available count.
 */
package unnamed;

import java.nio.ShortBuffer;

public interface ShortSampleStream extends Releasable {
    @Override
    void release();

    ShortBuffer getBuffer();

    void flush();

    void reset();

    void pause();

    int getPosition();

    void writeSamples(short[] buffer, int offset, int length);

    int getAvailable();
}
