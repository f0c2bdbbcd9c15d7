package D0;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import A0.C0_2;

import j0.A0_2;
import j0.B0_2;

/**
 * Stand-in for the media player's track selector (a second name; the player's is an n0.q_2). It
 * keeps the parameters (d gives a builder of them, b sets new ones and has the player select
 * again), and c, the mapped track info of the last selection. Its renderers play video (2), audio
 * (1) and text (3). Per type it plays an override if one names a group of that type, else a
 * renderer's override for its groups, else by default: video, the tracks within the size and
 * bitrate limits (the lowest bitrate one if none is); audio, the default track (else the first);
 * text, nothing.
 */
public class u_2 {
    public static final int[] RENDERER_TYPES = {2, 1, 3};

    public n0.j_2 parameters = new n0.j_2(new n0.i_2());
    public n0.u_2 c;
    /** Run when the parameters change: the player selects again. */
    public Runnable invalidationListener;

    public u_2(Context context) {
    }

    public n0.j_2 getParameters() {
        return parameters;
    }

    public k_2 d() {
        return new k_2(parameters);
    }

    public void b(n0.j_2 parameters) {
        this.parameters = parameters;
        if (invalidationListener != null) invalidationListener.run();
    }

    /** Selects from the groups: result[group][track] is true for each selected track. */
    public boolean[][] select(List<A0_2> groups) {
        boolean[][] selected = new boolean[groups.size()][];
        C0_2[] rendererGroups = new C0_2[RENDERER_TYPES.length];
        for (int r = 0; r < RENDERER_TYPES.length; r++) {
            List<A0_2> ofType = new ArrayList<>();
            for (A0_2 group : groups) {
                if (group.c == RENDERER_TYPES[r]) ofType.add(group);
            }
            rendererGroups[r] = new C0_2(ofType.toArray(new A0_2[0]));
        }
        for (int g = 0; g < selected.length; g++) selected[g] = new boolean[groups.get(g).a];
        c = new n0.u_2(RENDERER_TYPES, rendererGroups);
        for (int r = 0; r < RENDERER_TYPES.length; r++) {
            int type = RENDERER_TYPES[r];
            C0_2 available = rendererGroups[r];
            if (parameters.disabledTrackTypes.contains(type) || available.a == 0) continue;
            boolean overridden = false;
            for (B0_2 override : parameters.overrides.values()) {
                if (override.a.c == type && groups.contains(override.a)) {
                    selected[groups.indexOf(override.a)][override.b] = true;
                    overridden = true;
                }
            }
            if (overridden) continue;
            m_2 rendererOverride = parameters.selectionOverrides.get(r);
            C0_2 overrideGroups = parameters.rendererGroups.get(r);
            if (rendererOverride != null && overrideGroups != null
                    && java.util.Arrays.equals(overrideGroups.groups, available.groups)) {
                for (int track : rendererOverride.b) {
                    selected[groups.indexOf(available.groups[rendererOverride.a])][track] = true;
                }
            } else if (type == 2) {
                selectVideo(available.groups[0], selected[groups.indexOf(available.groups[0])]);
            } else if (type == 1) {
                selectAudio(available, groups, selected);
            }
        }
        return selected;
    }

    private void selectVideo(A0_2 group, boolean[] selected) {
        int lowest = 0;
        boolean any = false;
        for (int i = 0; i < group.a; i++) {
            T.p_2 format = group.d[i];
            selected[i] = (format.u <= 0 || format.u <= parameters.maxVideoWidth)
                    && (format.v_3 <= 0 || format.v_3 <= parameters.maxVideoHeight)
                    && (format.j <= 0 || format.j <= parameters.maxVideoBitrate);
            any |= selected[i];
            if (format.j < group.d[lowest].j) lowest = i;
        }
        if (!any) selected[lowest] = true;
    }

    private void selectAudio(C0_2 available, List<A0_2> groups, boolean[][] selected) {
        for (A0_2 group : available.groups) {
            for (int i = 0; i < group.a; i++) {
                if ((group.d[i].e & 1) != 0) {
                    selected[groups.indexOf(group)][i] = true;
                    return;
                }
            }
        }
        selected[groups.indexOf(available.groups[0])][0] = true;
    }
}
