package d5;

/** Stand-in for Kotlin's Pair under build B's obfuscated name; see m4.d_2. */
public final class d_2 extends m4.d_2 {
    public d_2(Object first, Object second) {
        super(first, second);
    }
}
