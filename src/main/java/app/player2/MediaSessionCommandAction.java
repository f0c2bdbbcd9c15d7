/*
 * Forwards a media-session command to the Flutter side over a Pigeon message channel, unless the
 * state is already disposed. The message carries the state's playerId and sessionId, the command
 * and the session value, and goes out on a channel name that includes the API's suffix.
 */
package app.player2;

import app.player.PlayerBridge;
import channels.MessageChannel;

import gartenia.player.pigeon.HostApiHolder;
import gartenia.player.pigeon.MediaSessionCommand;

import com.google.android.gms.internal.measurement.E2_2;
import gartenia.player.pigeon.FlutterApiCodec;

import kotlin.jvm.functions.Function0;

import video.UnitCallback;
import gartenia.player.pigeon.FlutterApiReply;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import messaging.MessageCodec;

public final class MediaSessionCommandAction implements Function0 {
    public final PlaybackState state;
    public final PlayerBridge controller;
    public final MediaSessionCommand command;
    public final Long session;

    public MediaSessionCommandAction(PlaybackState state, PlayerBridge controller, MediaSessionCommand command, Long session) {
        this.state = state;
        this.controller = controller;
        this.command = command;
        this.session = session;
    }

    @Override
    public final Object invoke() {
        final PlaybackState state = this.state;
        if (state.isDisposed) {
            return Unit.INSTANCE;
        }
        final HostApiHolder flutterApi = this.controller.flutterApi;
        final long textureId = state.playerId;
        final long viewId = state.sessionId;
        final UnitCallback unitCallback = new UnitCallback(8);
        final MediaSessionCommand mediaSessionCommand = this.command;
        final String suffix = flutterApi.messageChannelSuffix;
        // A non-empty suffix is joined with a dot: suffix "main" gives
        // "...onMediaSessionCommand.main"; an empty suffix leaves the base name as it is.
        final String string2 = Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerFlutterApi.onMediaSessionCommand",
                suffix.length() > 0 ? ".".concat(suffix) : "");
        final O4.f_2 messenger = flutterApi.binaryMessenger;
        final MessageCodec messageCodec = FlutterApiCodec.get();
        final MessageChannel u = new MessageChannel(messenger, string2, messageCodec, null);
        final FlutterApiReply resultCallback = new FlutterApiReply(unitCallback, string2, 15);
        // Sends a four-element list in the fixed order playerId, sessionId, command, session; the
        // reply goes to a FlutterApiReply built with the same channel name.
        u.send(CollectionsKt.listOf(textureId, viewId, mediaSessionCommand, this.session), resultCallback);
        return Unit.INSTANCE;
    }
}
