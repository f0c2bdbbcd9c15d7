package com.google.android.gms.internal.measurement;

/** Stand-in for Guava's Preconditions.checkState under an obfuscated name. */
public final class L1_2 {
    public static void s(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
