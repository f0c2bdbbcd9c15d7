package g4;

/** Stand-in for Kotlin's string concatenation helper under build B's obfuscated name; see E2_2.n. */
public final class b_2 {
    public static String r(String first, String second) {
        return com.google.android.gms.internal.measurement.E2_2.n(first, second);
    }
}
