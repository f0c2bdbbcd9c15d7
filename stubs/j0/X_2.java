package j0;

/** Stand-in for the media player's position info, as a position discontinuity reports it. */
public final class X_2 {
    public final long positionMs;

    public X_2(long positionMs) {
        this.positionMs = positionMs;
    }
}
