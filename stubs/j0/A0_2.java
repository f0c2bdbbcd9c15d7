package j0;

/** Stand-in for the media player's track group: a length, c track type (1 audio, 2 video), d formats. */
public final class A0_2 {
    public final int a;
    public final int c;
    public final T.p_2[] d;

    public A0_2(String id, int type, T.p_2... formats) {
        this.a = formats.length;
        this.c = type;
        this.d = formats;
    }
}
