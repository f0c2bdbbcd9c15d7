package j0;

/** Stand-in for one group of the media player's tracks: a length, b the track group, e which tracks are selected. */
public final class F0_2 {
    public final int a;
    public final A0_2 b;
    public final boolean[] e;

    public F0_2(A0_2 group, boolean[] selected) {
        this.a = group.a;
        this.b = group;
        this.e = selected;
    }

    /** The format of track index. */
    public T.p_2 a(int index) {
        return b.d[index];
    }
}
