package G4;

/** Stand-in for Kotlin's string extensions under an obfuscated name (build A); hands on to kotlin-stdlib. */
public class o {
    /** trim(): without leading and trailing whitespace. */
    public static CharSequence L(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }
}
