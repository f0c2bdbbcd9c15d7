package a;

import com.google.android.gms.internal.measurement.K1_2;

import java.util.Collections;
import java.util.List;

/**
 * Holds the one media session of the app (the newest session replaces and releases the older),
 * and wraps a single message argument into the argument list of a send.
 */
public final class a_2 {
    public static K1_2 a;

    public static List t(Object value) {
        return Collections.singletonList(value);
    }
}
