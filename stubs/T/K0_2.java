package T;

import java.util.Collections;
import java.util.List;

/** Stand-in for the media player's tracks under a second name; the groups are j0.G0_2's. */
public final class K0_2 extends j0.G0_2 {
    public static final K0_2 EMPTY = new K0_2(Collections.emptyList());

    public K0_2(List<j0.F0_2> groups) {
        super(groups);
    }
}
