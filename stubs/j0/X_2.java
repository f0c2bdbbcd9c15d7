package j0;

/** Stand-in for the media player's position info, as a position discontinuity reports it; it keeps no value. */
public final class X_2 {
    public X_2(long positionMs) {
    }
}
