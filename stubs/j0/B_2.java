package j0;

/** Stand-in for the builder of a media item's live configuration; the stand-in player plays no live streams. */
public final class B_2 {
}
