package l2;

import java.io.FileNotFoundException;

/**
 * Stand-in for the media player's default load error policy. c gives how many errors a load of a
 * data type may have before it fails (3, and 6 for data type 7, unless a count was given); d gives
 * the delay before the next try, or -9223372036854775807 for none: a missing file fails at once,
 * other errors wait a second more each time, up to five.
 */
public class k_2 {
    public final int minimumLoadableRetryCount;

    public k_2() {
        this(-1);
    }

    public k_2(int minimumLoadableRetryCount) {
        this.minimumLoadableRetryCount = minimumLoadableRetryCount;
    }

    public int c(int dataType) {
        if (minimumLoadableRetryCount != -1) return minimumLoadableRetryCount;
        return dataType == 7 ? 6 : 3;
    }

    public long d(C.b_2 loadErrorInfo) {
        if (loadErrorInfo.c instanceof FileNotFoundException) return -9223372036854775807L;
        return Math.min((loadErrorInfo.b - 1) * 1000L, 5000L);
    }
}
