package u3;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * Stand-in for Guava's ImmutableList (RegularImmutableList) under an obfuscated name: an
 * unmodifiable list over a copy of the given elements; F is the empty list. Hands on to the JDK.
 */
public class x0_2 extends AbstractList implements RandomAccess {
    public static final x0_2 F = new x0_2(new Object[0]);

    private final Object[] elements;

    public x0_2(Object[] elements) {
        this.elements = elements.clone();
    }

    @Override
    public Object get(int index) {
        return elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }

    @Override
    public a_2 listIterator(int index) {
        return new a_2(super.listIterator(index));
    }
}
