package j0;

/** Stand-in for the media player's track selection override: play track b of group a. */
public final class B0_2 {
    public final A0_2 a;
    public final int b;

    public B0_2(A0_2 group, int trackIndex) {
        this.a = group;
        this.b = trackIndex;
    }
}
