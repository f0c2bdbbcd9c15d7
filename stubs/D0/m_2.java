package D0;

/** Stand-in for the track selector's override of one renderer: play tracks b of its group a. */
public final class m_2 {
    public final int a;
    public final int[] b;

    public m_2(int[] tracks, int groupIndex) {
        this.a = groupIndex;
        this.b = tracks;
    }
}
