package gartenia.player.pigeon;

import kotlin.jvm.functions.Function1;

/**
 * Reply of a message sent on the gartenia player's Flutter API: the same handling as the VAST
 * player's PigeonCallback (success, Dart's error, or a connection error to the callback).
 */
public final class FlutterApiReply extends messages.PigeonCallback {

    public FlutterApiReply(Function1 callback, String channelName, int kind) {
        super(callback, channelName, kind);
    }
}
