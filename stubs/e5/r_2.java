package e5;

import java.util.Map;

/** Stand-in for Kotlin's mapOf under build B's obfuscated name: X is n4.s_2.X, Y is mapOf(vararg). */
public final class r_2 extends n4.s_2 {
    /** mapOf(pairs): the entries in order, a later key replacing an earlier one. */
    public static Map Y(m4.d_2... pairs) {
        kotlin.Pair[] converted = new kotlin.Pair[pairs.length];
        for (int index = 0; index < pairs.length; index++) {
            converted[index] = new kotlin.Pair(pairs[index].x, pairs[index].y);
        }
        return kotlin.collections.MapsKt.mapOf(converted);
    }
}
