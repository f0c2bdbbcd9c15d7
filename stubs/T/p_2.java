package T;

/** Stand-in for the media player's format under a second name; the fields are j0.p_2's. */
public final class p_2 extends j0.p_2 {
}
