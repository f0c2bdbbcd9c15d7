package h3;

/** Stand-in for the Flutter engine's basic message channel under a third set of names (C = send). */
public final class u_2 extends channels.MessageChannel {

    public u_2(O4.f_2 messenger, String name, messaging.MessageCodec codec, Object taskQueue) {
        super(messenger, name, codec, taskQueue);
    }

    public void C(Object message, Reply callback) {
        send(message, callback);
    }
}
