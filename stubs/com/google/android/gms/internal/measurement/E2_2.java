package com.google.android.gms.internal.measurement;

/** Stand-in for Kotlin's string concatenation helper under an obfuscated name. */
public final class E2_2 {
    public static String n(String first, Object second) {
        return first + second;
    }

    /** Pigeon's error details: builder + the error's cause + separator + the stack trace of trace. */
    public static String i(Throwable error, StringBuilder builder, String separator, Throwable trace) {
        return builder.append(error.getCause()).append(separator).append(android.util.Log.getStackTraceString(trace)).toString();
    }
}
