package com.google.android.gms.internal.measurement;

/** Stand-in for the string building helper that the host API's error replies call. */
public final class E2_2 {
    /** Pigeon's error details: builder + the error's cause + separator + the stack trace of trace. */
    public static String i(Throwable error, StringBuilder builder, String separator, Throwable trace) {
        return builder.append(error.getCause()).append(separator).append(android.util.Log.getStackTraceString(trace)).toString();
    }
}
