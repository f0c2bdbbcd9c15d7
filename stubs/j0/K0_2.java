package j0;

/** Stand-in for the media player's video size: a width, b height, c pixel width to height ratio. */
public final class K0_2 {
    public final int a;
    public final int b;
    public final float c;

    public K0_2(int width, int height, float pixelWidthHeightRatio) {
        this.a = width;
        this.b = height;
        this.c = pixelWidthHeightRatio;
    }
}
