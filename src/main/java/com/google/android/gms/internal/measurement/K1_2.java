package com.google.android.gms.internal.measurement;

/**
 * A player's media session (y) with the forwarding player it shows (z). Once released (x) it
 * cannot be configured again; a new holder is built instead.
 */
public final class K1_2 {
    public boolean x;
    public c1.v_2 y;
    public z3.b_2 z;

    /**
     * Releases the session once; later calls do nothing.
     */
    public final void g() {
        if (this.x) {
            return;
        }
        this.x = true;
        c1.v_2 session = this.y;
        if (session != null) {
            session.release();
        }
    }
}
