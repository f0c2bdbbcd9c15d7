package A0;

import j0.A0_2;

/** Stand-in for the media player's track group array: a length; b gives a group's index, or -1. */
public final class C0_2 {
    public final int a;
    public final A0_2[] groups;

    public C0_2(A0_2... groups) {
        this.a = groups.length;
        this.groups = groups;
    }

    public int b(A0_2 group) {
        for (int i = 0; i < groups.length; i++) {
            if (groups[i] == group) return i;
        }
        return -1;
    }
}
