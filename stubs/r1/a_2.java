package r1;

/** Stand-in for Kotlin's createFailure under an obfuscated name (build A): b wraps a throwable in d5.e. */
public class a_2 {
    public static Object b(Throwable exception) {
        return new d5.e(exception);
    }
}
