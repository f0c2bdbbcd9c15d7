package results;

/**
 * Stand-in for Kotlin's boxed Result: value is the result itself or a failure made by
 * failures.ResultFactory; hands on to kotlin-stdlib.
 */
public final class ResultHolder {
    public final Object value;

    public ResultHolder(Object value) {
        this.value = value;
    }

    /** Throws the failure's exception when value is a failure. */
    public static void throwOnFailure(Object value) {
        kotlin.ResultKt.throwOnFailure(value);
    }
}
