package D0;

import A0.C0_2;

import j0.B0_2;

/**
 * Stand-in for the builder of the track selector's parameters under its second names (the state is
 * n0.i_2's): j clears the video size limits, k adds an override for a track group, l sets the
 * override of one renderer for its groups. F and G are the second names' two adaptiveness flags, kept only.
 */
public final class k_2 extends n0.i_2 {
    public boolean F;
    public boolean G;

    public k_2(n0.j_2 parameters) {
        super(parameters);
    }

    public void j() {
        setMaxVideoSize(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void k(B0_2 override) {
        overrides.put(override.a, override);
    }

    public void l(int rendererIndex, C0_2 groups, m_2 override) {
        rendererGroups.put(rendererIndex, groups);
        selectionOverrides.put(rendererIndex, override);
    }
}
