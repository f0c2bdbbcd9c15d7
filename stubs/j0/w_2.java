package j0;

/** Stand-in for the builder of a media item's clipping; the stand-in player plays items whole. */
public final class w_2 {
}
