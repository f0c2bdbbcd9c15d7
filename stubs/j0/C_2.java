package j0;

/** Stand-in for a media item's live configuration, built from j0.B_2; the stand-in player plays no live streams. */
public final class C_2 {
    public C_2(B_2 builder) {
    }
}
