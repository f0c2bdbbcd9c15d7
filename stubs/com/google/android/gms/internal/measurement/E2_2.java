package com.google.android.gms.internal.measurement;

/** Stand-in for Kotlin's string concatenation helper under an obfuscated name. */
public final class E2_2 {
    public static String n(String first, Object second) {
        return first + second;
    }
}
