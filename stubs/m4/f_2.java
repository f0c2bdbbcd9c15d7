package m4;

import kotlin.Result;

/**
 * Stand-in for Kotlin's Result.exceptionOrNull, whose compiled name Java cannot call: a is
 * exceptionOrNull.
 */
public class f_2 {
    /** The exception of a failed result (a Result.Failure), or null for a value. */
    public static Throwable a(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
