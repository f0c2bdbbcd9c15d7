package j0;

/**
 * Stand-in for the media player's format (one of its names; the player makes T.p_2 ones): a id, b
 * label, d language, e selection flags (1: default), j bitrate, k codecs, n sample MIME type, u
 * width, v_3 height, y frame rate, z rotation degrees, F channel count, G sample rate. -1 is no
 * value.
 */
public class p_2 {
    public String a;
    public String b;
    public String d;
    public int e;
    public int j = -1;
    public String k;
    public String n;
    public int u = -1;
    public int v_3 = -1;
    public float y = -1f;
    public int z;
    public int F = -1;
    public int G = -1;

    @Override
    public String toString() {
        return "Format(" + a + ", " + b + ", " + n + ", " + k + ", " + j + ", " + d + ", [" + u + ", " + v_3 + ", "
                + y + "], [" + F + ", " + G + "])";
    }
}
