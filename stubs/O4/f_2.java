package O4;

import java.nio.ByteBuffer;

/**
 * Stand-in for the Flutter engine's binary messenger: the host sends and receives raw messages on
 * named channels through it.
 */
public interface f_2 {

    /** Answers one message; the reply may be null. */
    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    /** Receives the messages of one channel. */
    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** A null handler removes the channel's handler. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
