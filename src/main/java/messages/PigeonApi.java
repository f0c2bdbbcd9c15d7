/*
 * Binds the VAST player's create and dispose to fixed channels on a binary messenger. Each handler
 * unpacks Dart's arguments and calls the API. It answers a one-element list on success or
 * wrapError's list on any Throwable.
 */
package messages;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import channels.MessageChannel;
import messaging.MessageCodec;

/** The VAST player's host API: Dart creates and disposes the player through it. */
public interface PigeonApi {

    PlayerHandle create(String url, boolean autoPlay);

    void dispose();

    /** Registers the create and dispose channels for api, or clears them when api is null. */
    static void setUp(MessageCodec codec, O4.f_2 binaryMessenger, PigeonApi api) {
        MessageChannel create = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.vast_ads_player.VastAdsPlayerHostApi.create", codec, null);
        MessageChannel dispose = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.vast_ads_player.VastAdsPlayerHostApi.dispose", codec, null);
        // A null api detaches both channels from any handler.
        if (api == null) {
            create.setMessageHandler(null);
            dispose.setMessageHandler(null);
            return;
        }
        create.setMessageHandler((message, reply) -> {
            List<?> args = (List<?>) message;
            try {
                // args holds [url, autoPlay]. A null autoPlay fails unboxing inside the try and is
                // answered as an error.
                reply.reply(Collections.singletonList(api.create((String) args.get(0), (Boolean) args.get(1))));
            } catch (Throwable error) {
                reply.reply(wrapError(error));
            }
        });
        dispose.setMessageHandler((message, reply) -> {
            try {
                api.dispose();
                // A one-element list means success; PigeonCallback takes any longer list as an
                // error.
                reply.reply(Collections.singletonList(null));
            } catch (Throwable error) {
                reply.reply(wrapError(error));
            }
        });
    }

    static List<Object> wrapError(Throwable error) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        // The three entries are code, message and details: the simple class name, toString, and
        // the cause followed by the full stack trace.
        return Arrays.asList(error.getClass().getSimpleName(), error.toString(),
                "Cause: " + error.getCause() + ", Stacktrace: " + trace);
    }
}
