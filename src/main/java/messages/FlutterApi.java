package messages;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Sends the VAST player's messages to Dart on the given messenger. */
public final class FlutterApi {
    public static final Lazy codec = LazyKt.lazy(() -> PigeonCodecs.standard);

    public final O4.f_2 binaryMessenger;
    public final String messageChannelSuffix;

    public FlutterApi(O4.f_2 binaryMessenger) {
        this.binaryMessenger = binaryMessenger;
        this.messageChannelSuffix = "";
    }
}
