package m4;

/** Stand-in for Kotlin's Result under an obfuscated name (build A): a is exceptionOrNull. */
public class f_2 {
    /** The exception of a failed result (a d5.e), or null for a value. */
    public static Throwable a(Object result) {
        return result instanceof d5.e ? ((d5.e) result).exception : null;
    }
}
