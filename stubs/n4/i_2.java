package n4;

import java.util.List;

/** Stand-in for Kotlin's listOf(vararg) under an obfuscated name (build A); hands on to kotlin-stdlib. */
public class i_2 {
    public static List u(Object... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
