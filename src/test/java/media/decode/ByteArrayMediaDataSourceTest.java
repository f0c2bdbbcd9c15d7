/*
 * Checks that ByteArrayMediaDataSource reports its array's length and clamps reads at the end of
 * the data.
 */
package media.decode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** In-memory media data. */
@RunWith(RobolectricTestRunner.class)
public final class ByteArrayMediaDataSourceTest {

    @Test
    public void readsAreClampedAndEndWithMinusOne() {
        ByteArrayMediaDataSource source = new ByteArrayMediaDataSource(new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        byte[] buffer = new byte[6];
        assertEquals(10, source.getSize());
        // Position 2, offset 1, size 3 copies bytes 2, 3, 4 into buffer[1..3].
        assertEquals(3, source.readAt(2, buffer, 1, 3));
        assertArrayEquals(new byte[] {0, 2, 3, 4, 0, 0}, buffer);
        // Only bytes 8 and 9 remain, so asking 5 gives 2.
        assertEquals(2, source.readAt(8, buffer, 0, 5));
        assertEquals(8, buffer[0]);
        assertEquals(9, buffer[1]);
        // Position 10 equals the size, so the read gives -1.
        assertEquals(-1, source.readAt(10, buffer, 0, 1));
    }
}
