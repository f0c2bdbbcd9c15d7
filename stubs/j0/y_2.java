package j0;

/** Stand-in for a media item's clipping, built from j0.w_2; the stand-in player plays items whole. */
public final class y_2 {
    public y_2(w_2 builder) {
    }
}
