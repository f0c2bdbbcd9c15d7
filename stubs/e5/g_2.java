package e5;

import java.util.Comparator;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Kotlin's collection extensions under build B's obfuscated name; hands on to
 * kotlin-stdlib. U is n4.h_2.B (joinToString).
 */
public final class g_2 extends n4.h_2 {
    /** first(): throws NoSuchElementException on an empty list. */
    public static Object R(List list) {
        return kotlin.collections.CollectionsKt.first(list);
    }

    /** firstOrNull(). */
    public static Object S(List list) {
        return kotlin.collections.CollectionsKt.firstOrNull(list);
    }

    public static String U(Iterable elements, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return B(elements, separator, prefix, postfix, transform, mask);
    }

    /** sortedWith(comparator): a new list, stable. */
    public static List X(Iterable elements, Comparator comparator) {
        return kotlin.collections.CollectionsKt.sortedWith(elements, comparator);
    }
}
