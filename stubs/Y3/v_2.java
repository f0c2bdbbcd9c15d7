package Y3;

import messaging.MessageCodec;

/** Stand-in for the Flutter engine's basic message channel under a second set of names. */
public final class v_2 extends channels.MessageChannel {

    public v_2(O4.f_2 messenger, String name, MessageCodec codec, Object taskQueue) {
        super(messenger, name, codec, taskQueue);
    }

    public void G(Object message, Reply callback) {
        send(message, callback);
    }

    public void H(MessageHandler handler) {
        setMessageHandler(handler);
    }
}
