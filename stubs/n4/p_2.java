package n4;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * Stand-in for Kotlin's EmptyList under an obfuscated name (build A); callers use it as a type.
 * x is the instance; hands on to kotlin-stdlib's emptyList for element access.
 */
public class p_2 extends AbstractList implements RandomAccess, java.io.Serializable {
    public static final p_2 x = new p_2();

    protected p_2() {
    }

    @Override
    public Object get(int index) {
        return kotlin.collections.CollectionsKt.emptyList().get(index);
    }

    @Override
    public int size() {
        return 0;
    }
}
