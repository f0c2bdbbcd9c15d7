package z4;

import kotlin.jvm.internal.Intrinsics;

/** Stand-in for Kotlin's Intrinsics under an obfuscated name (build A); hands on to kotlin-stdlib. */
public class g_2 {
    /** areEqual: equals, null-safe. */
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** checkNotNullExpressionValue: NullPointerException "<expression> must not be null". */
    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** checkNotNullParameter: NullPointerException naming the parameter. */
    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
