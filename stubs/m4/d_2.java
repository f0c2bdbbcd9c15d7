package m4;

/** Stand-in for Kotlin's Pair under an obfuscated name (build A): x is first, y is second. */
public class d_2 {
    public final Object x;
    public final Object y;

    public d_2(Object first, Object second) {
        this.x = first;
        this.y = second;
    }
}
