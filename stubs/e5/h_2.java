package e5;

import java.util.List;

/** Stand-in for Kotlin's listOf(vararg) under build B's obfuscated name; N is n4.i_2.u. */
public final class h_2 extends n4.i_2 {
    public static List N(Object... elements) {
        return u(elements);
    }
}
