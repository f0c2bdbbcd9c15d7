package n4;

import java.util.Map;

/** Stand-in for Kotlin's EmptyMap under an obfuscated name (build A); hands on to kotlin-stdlib. */
public class q_2 {
    public static final Map x = kotlin.collections.MapsKt.emptyMap();

}
