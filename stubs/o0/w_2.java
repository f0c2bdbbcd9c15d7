package o0;

import java.io.IOException;

/**
 * Stand-in for the media player's HTTP error of a load: E is the status the server answered. The
 * player throws Y.x_2 ones, which add a second name for the status.
 */
public class w_2 extends IOException {
    public final int E;

    public w_2(int responseCode, String uri) {
        super("Response code: " + responseCode + " for " + uri);
        this.E = responseCode;
    }
}
