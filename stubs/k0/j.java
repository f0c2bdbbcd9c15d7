package k0;

/** Stand-in for Kotlin's createFailure under build B's obfuscated name; h is r1.a_2.b. */
public final class j extends r1.a_2 {
    public static Object h(Throwable exception) {
        return b(exception);
    }
}
