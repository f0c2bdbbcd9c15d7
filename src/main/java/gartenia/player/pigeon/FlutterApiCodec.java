package gartenia.player.pigeon;

import messaging.MessageCodec;

/** Hands out the gartenia player's Flutter API codec. */
public final class FlutterApiCodec {
    public static MessageCodec get() {
        return (MessageCodec) HostApiHolder.codec.getValue();
    }
}
