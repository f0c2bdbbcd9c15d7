package x5;

/** Stand-in for Kotlin's trimIndent under an obfuscated name; hands on to kotlin-stdlib. */
public final class h_2 {
    public static String F(String text) {
        return kotlin.text.StringsKt.trimIndent(text);
    }
}
