package d5;

/**
 * Stand-in for Kotlin's Result.Failure under an obfuscated name: the failed value of a Result.
 * Callers test values with instanceof d5.e, which kotlin.Result.Failure (final) can't pass.
 */
public final class e implements java.io.Serializable {
    public final Throwable exception;

    public e(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "Failure(" + exception + ')';
    }
}
