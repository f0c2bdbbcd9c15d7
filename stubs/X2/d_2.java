package X2;

import java.util.Comparator;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Kotlin's selector comparators under an obfuscated name; hands on to kotlin-stdlib.
 * kind 4 is compareByDescending(selector), kind 5 compareBy(selector).
 */
public final class d_2 implements Comparator {
    private final int kind;
    private final Function1 selector;

    public d_2(int kind, Function1 selector) {
        this.kind = kind;
        this.selector = selector;
    }

    @Override
    public int compare(Object first, Object second) {
        Comparable a = (Comparable) selector.invoke(first);
        Comparable b = (Comparable) selector.invoke(second);
        return kind == 4 ? kotlin.comparisons.ComparisonsKt.compareValues(b, a) : kotlin.comparisons.ComparisonsKt.compareValues(a, b);
    }
}
