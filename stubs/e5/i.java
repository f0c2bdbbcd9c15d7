package e5;

/** Stand-in for Kotlin's collectionSizeOrDefault(10) under an obfuscated name; hands on to kotlin-stdlib. */
public final class i {
    public static int O(Iterable elements) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(elements, 10);
    }
}
