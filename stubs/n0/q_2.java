package n0;

import android.content.Context;

/** Stand-in for the media player's track selector under a second name (D0.u_2); the one to create. */
public final class q_2 extends D0.u_2 {
    public q_2(Context context) {
        super(context);
    }
}
