package e5;

/** Stand-in for Kotlin's EmptyList under build B's obfuscated name; see n4.p_2. */
public final class o_2 extends n4.p_2 {
    public static final o_2 x = new o_2();

    private o_2() {
    }
}
