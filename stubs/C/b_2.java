package C;

import java.io.IOException;

/** Stand-in for the media player's load error info: b how many errors so far, c the error. */
public final class b_2 {
    public final int b;
    public final IOException c;

    public b_2(int dataType, IOException error, int errorCount) {
        this.b = errorCount;
        this.c = error;
    }
}
