package x5;

/**
 * Stand-in for Kotlin's string extensions under build B's obfuscated name; hands on to
 * kotlin-stdlib. V is G4.o.L (trim).
 */
public final class o_2 extends G4.o {
    /** contains(other, ignoreCase). */
    public static boolean G(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }

    /** substringBefore(delimiter): the whole text when the delimiter is missing. */
    public static String S(String text, char delimiter) {
        return kotlin.text.StringsKt.substringBefore(text, delimiter, text);
    }

    public static CharSequence V(CharSequence text) {
        return L(text);
    }
}
