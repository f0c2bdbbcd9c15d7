package j0;

import com.google.common.collect.ImmutableList;

import java.util.List;

/** Stand-in for the media player's tracks (the player makes T.K0_2 ones): a the groups. */
public class G0_2 {
    public final ImmutableList a;

    public G0_2(List<F0_2> groups) {
        this.a = ImmutableList.copyOf(groups);
    }
}
