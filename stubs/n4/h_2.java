package n4;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Kotlin's joinToString with default arguments under an obfuscated name (build A);
 * hands on to kotlin-stdlib.
 */
public class h_2 {
    /**
     * joinToString$default: a set bit in mask takes the default for separator (1, ", "), prefix
     * (2, ""), postfix (4, "") or transform (32, none); limit (8) and truncated (16) always do.
     */
    public static String B(Iterable elements, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return kotlin.collections.CollectionsKt.joinToString(elements,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                -1, "...",
                (mask & 32) != 0 ? null : transform);
    }
}
