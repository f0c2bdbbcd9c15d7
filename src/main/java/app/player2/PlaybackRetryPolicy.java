/*
 * Retry policy built on l2.k_2. c answers 6 for dataType 7 and 3 for any other value. d stops
 * deferring to the parent for a Y.x_2 error whose A is 403 once there have been more than three
 * errors.
 */
package app.player2;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackRetryPolicy extends l2.k_2 {
    @Override
    public final int c(int dataType) {
        return dataType == 7 ? 6 : 3;
    }

    @Override
    public final long d(C.b_2 loadErrorInfo) {
        IOException iOException = (IOException) loadErrorInfo.c;
        Intrinsics.checkNotNullExpressionValue(iOException, "exception");
        // Stop retrying after repeated HTTP 403 responses.
        if ((iOException instanceof Y.x_2) && ((Y.x_2) iOException).A == 403) {
            int errorCount = loadErrorInfo.b;
            // With errorCount 3 the parent still decides; from 4 on, Long.MIN_VALUE + 1 is
            // returned.
            if (errorCount > 3) {
                return -9223372036854775807L;
            }
        }
        return super.d(loadErrorInfo);
    }

    public PlaybackRetryPolicy(int minRetryCount) {
        super(minRetryCount);
    }
}
