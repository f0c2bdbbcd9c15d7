package channels;

import java.nio.ByteBuffer;

import messaging.MessageCodec;

/**
 * Stand-in for the Flutter engine's basic message channel: a named channel on a binary messenger
 * whose messages and replies pass through a codec.
 */
public class MessageChannel {

    /** Takes the decoded reply of a sent message. */
    public interface Reply {
        void reply(Object reply);
    }

    /** Takes one decoded message and answers it through reply. */
    public interface MessageHandler {
        void handleMessage(Object message, Reply reply);
    }

    public final O4.f_2 messenger;
    public final String name;
    public final MessageCodec codec;

    public MessageChannel(O4.f_2 messenger, String name, MessageCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, Reply callback) {
        messenger.send(name, codec.encodeMessage(message),
                callback == null ? null : bytes -> callback.reply(codec.decodeMessage(bytes)));
    }

    public void setMessageHandler(MessageHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (ByteBuffer message, O4.f_2.BinaryReply reply) ->
                handler.handleMessage(codec.decodeMessage(message), value -> reply.reply(codec.encodeMessage(value))));
    }
}
