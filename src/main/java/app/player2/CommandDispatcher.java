/*
 * Takes a media-session command and its Long session value from a two-argument callback and passes
 * them, with the stored state and controller, to a MediaSessionCommandAction run through
 * controller.runOnMainThread.
 */
package app.player2;

import app.player.PlayerBridge;

import gartenia.player.pigeon.MediaSessionCommand;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class CommandDispatcher implements Function2 {
    public final PlayerBridge controller;
    public final PlaybackState state;

    public CommandDispatcher(PlaybackState state, PlayerBridge controller) {
        this.controller = controller;
        this.state = state;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final MediaSessionCommand command = (MediaSessionCommand) o;
        final Long session = (Long) o2;
        this.controller.runOnMainThread(new MediaSessionCommandAction(this.state, this.controller, command, session));
        return Unit.INSTANCE;
    }
}
