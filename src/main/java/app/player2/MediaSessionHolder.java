package app.player2;

/**
 * A player's media session with the forwarding player it shows. Once released it cannot be
 * configured again; a new holder is built instead.
 */
public final class MediaSessionHolder {
    public boolean released;
    public c1.v_2 session;
    public SessionPlayer player;

    /**
     * Releases the session once; later calls do nothing.
     */
    public final void release() {
        if (this.released) {
            return;
        }
        this.released = true;
        c1.v_2 session = this.session;
        if (session != null) {
            session.release();
        }
    }
}
