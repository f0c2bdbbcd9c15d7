package com.google.android.gms.internal.measurement;

import java.util.List;

/** Stand-in for Kotlin's listOf(element) under an obfuscated name; hands on to kotlin-stdlib. */
public final class F1_2 {
    public static List k(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }
}
