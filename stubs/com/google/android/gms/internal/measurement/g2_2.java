package com.google.android.gms.internal.measurement;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/** Stand-in for Kotlin's lazy(initializer) under an obfuscated name; hands on to kotlin-stdlib. */
public final class g2_2 {
    public static d5.g_2 J(Function0 initializer) {
        final Lazy lazy = kotlin.LazyKt.lazy(initializer);
        return new d5.g_2() {
            @Override
            public Object getValue() {
                return lazy.getValue();
            }

            @Override
            public boolean isInitialized() {
                return lazy.isInitialized();
            }
        };
    }
}
