package D2;

/** Stand-in for Guava's ImmutableList under build A's obfuscated name: B is the empty list; see u3.x0_2. */
public final class y0_2 extends u3.x0_2 {
    public static final y0_2 B = new y0_2();

    private y0_2() {
        super(new Object[0]);
    }
}
