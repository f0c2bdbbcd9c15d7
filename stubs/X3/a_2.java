package X3;

/** Stand-in for the media session's caching bitmap loader around a Y.j_2. */
public final class a_2 {
    public final Y.j_2 bitmapLoader;

    public a_2(int kind, Y.j_2 bitmapLoader) {
        this.bitmapLoader = bitmapLoader;
    }
}
