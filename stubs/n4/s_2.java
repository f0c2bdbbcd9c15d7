package n4;

import java.util.Map;

/** Stand-in for Kotlin's mapOf under an obfuscated name (build A); hands on to kotlin-stdlib. */
public class s_2 {
    /** mapOf(pair): a map of the one entry. */
    public static Map X(m4.d_2 pair) {
        return kotlin.collections.MapsKt.mapOf(new kotlin.Pair(pair.x, pair.y));
    }
}
