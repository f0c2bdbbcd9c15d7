package failures;

/** Stand-in for Kotlin's Result failure factory; hands on to kotlin-stdlib. */
public final class ResultFactory {
    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
