package Y3;

import kotlin.jvm.functions.Function1;

/**
 * Reply of a message sent on the gartenia player's Flutter API: the same handling as the VAST
 * player's PigeonCallback (success, Dart's error, or a connection error to the callback).
 */
public final class m_2 extends messages.PigeonCallback {

    public m_2(Function1 callback, String channelName, int kind) {
        super(callback, channelName, kind);
    }
}
