package results;

/** Stand-in for Kotlin's Unit under an obfuscated name; hands on to kotlin-stdlib. */
public final class EmptyValue {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
