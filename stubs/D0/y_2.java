package D0;

import A0.C0_2;

/**
 * Stand-in for the track selector's mapped track info (a second name; the selector hands out
 * n0.u_2 ones): a the number of renderers, b their track types, c the track groups each one can play.
 */
public class y_2 {
    public final int a;
    public final int[] b;
    public final C0_2[] c;

    public y_2(int[] rendererTypes, C0_2[] rendererGroups) {
        this.a = rendererTypes.length;
        this.b = rendererTypes;
        this.c = rendererGroups;
    }
}
