/*
 * Serves random-access reads for MediaDataSource from one in-memory byte array, which it keeps
 * as-is and which close leaves in place.
 */
package media.decode;

import android.media.MediaDataSource;

public final class ByteArrayMediaDataSource extends MediaDataSource {
    public final byte[] data;

    public ByteArrayMediaDataSource(byte[] data) {
        this.data = data;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        return (long) this.data.length;
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) {
        // A read at or past the end returns -1; a read that overruns is shortened, e.g. length 10,
        // position 8, size 5 copies 2 bytes and returns 2.
        if (position >= ((long) this.data.length)) {
            return -1;
        }
        if (position + ((long) size) > ((long) this.data.length)) {
            size = (int) (((long) this.data.length) - position);
        }
        System.arraycopy(this.data, (int) position, buffer, offset, size);
        return size;
    }
}
