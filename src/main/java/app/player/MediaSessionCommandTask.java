/*
 * Forwards a media session command to the Dart side over a pigeon message channel, run on the main
 * thread after CommandListener queues it. It builds the channel name for this API instance, sends
 * session id, generation, command and position as one list, and routes the reply to a
 * CallbackDispatcher of kind 7, which only unwraps the result. Nothing is sent once the state is
 * disposed.
 */
package app.player;


import channel.MessageChannel;
import channel.ReplyHandler;
import gartenia.player.pigeon.FlutterApiCodec;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import messaging.ChannelCodec;
import messaging.ChannelMessenger;
import gartenia.player.pigeon.MediaSessionCommand;
import gartenia.player.pigeon.PlayerFlutterApi;
import text.Strings;

public final class MediaSessionCommandTask implements Function0 {
    public final PlayerState state;
    public final PlayerBridge bridge;
    public final MediaSessionCommand command;
    public final Long positionMs;

    public MediaSessionCommandTask(PlayerState playerState, PlayerBridge playerBridge, MediaSessionCommand mediaSessionCommand, Long positionMs) {
        this.state = playerState;
        this.bridge = playerBridge;
        this.command = mediaSessionCommand;
        this.positionMs = positionMs;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PlayerState playerState = this.state;
        if (!playerState.disposed) {
            PlayerFlutterApi flutterApi = this.bridge.flutterApi;
            // Session id and generation are read when the task runs, not when the command arrived,
            // so the message carries the state's values at send time.
            long sessionId = playerState.sessionId;
            long generation = playerState.generation;
            CallbackDispatcher callback = new CallbackDispatcher(7);
            MediaSessionCommand mediaSessionCommand = this.command;
            String suffix = flutterApi.messageChannelSuffix;
            // An empty suffix gives the base channel name; a suffix abc gives the base name
            // followed by .abc.
            String channelName = Strings.concat("dev.flutter.pigeon.gartenia_player.GarteniaPlayerFlutterApi.onMediaSessionCommand",
                    suffix.length() > 0 ? ".".concat(suffix) : "");
            ChannelMessenger messenger = flutterApi.messenger;
            Lazy codec = PlayerFlutterApi.codec;
            ChannelCodec messageCodec = FlutterApiCodec.get();
            // The list order sessionId, generation, command, position is what the receiver
            // decodes; the position entry may be null.
            new MessageChannel(messenger, channelName, messageCodec, null).send(
                    CollectionsKt.listOf(sessionId, generation, mediaSessionCommand, this.positionMs),
                    new ReplyHandler(callback, channelName, 14));
        }
        return Unit.INSTANCE;
    }
}
