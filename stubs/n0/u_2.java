package n0;

import A0.C0_2;

/** Stand-in for the track selector's mapped track info under a second name (D0.y_2). */
public final class u_2 extends D0.y_2 {
    public u_2(int[] rendererTypes, C0_2[] rendererGroups) {
        super(rendererTypes, rendererGroups);
    }
}
