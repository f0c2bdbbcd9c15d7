package j0;

import java.util.List;

/** Stand-in for the media player's tracks (build B's name; the player makes T.K0_2 ones): a the groups. */
public class G0_2 {
    public final u3.x0_2 a;

    public G0_2(List<F0_2> groups) {
        this.a = new u3.x0_2(groups.toArray());
    }
}
