/*
 * Stores a binaryMessenger, rejected if null at construction, and a constant channel suffix; the
 * codec is one class-wide Lazy whose value is computed once on first access and shared by all
 * instances.
 */
package gartenia.player.pigeon;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class HostApiHolder {
    public static final Lazy codec = LazyKt.lazy(new LazyInitializer(5));
    public final O4.f_2 binaryMessenger;
    public final String messageChannelSuffix;

    public HostApiHolder(O4.f_2 binaryMessenger) {
        Intrinsics.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        this.binaryMessenger = binaryMessenger;
        this.messageChannelSuffix = "";
    }
}
