package app.player2;

import android.net.Uri;

import app.player2.CommandDispatcher;

import gartenia.player.pigeon.MediaSessionCommand;
import gartenia.player.pigeon.MediaSessionMessage;

import playback.ForwardingPlayer;

/**
 * The player a media session shows. It stands for the app's player with the metadata of the
 * latest MediaSessionMessage (title, subtitle, artwork) and offers only the commands that message
 * allows. Commands from the session do not act on the player: they go to the CommandDispatcher,
 * which hands them to the UI side.
 */
public final class SessionPlayer extends ForwardingPlayer {
    public final CommandDispatcher dispatcher;
    public MediaSessionMessage config;

    public SessionPlayer(a0.B_2 player, MediaSessionMessage config, CommandDispatcher dispatcher) {
        super(player);
        this.config = config;
        this.dispatcher = dispatcher;
    }

    /**
     * Takes new metadata and command limits.
     */
    public final void update(MediaSessionMessage config) {
        this.config = config;
    }

    /**
     * Nothing is offered while playback is blocked. While an ad plays, only play and pause are
     * offered, as the player itself offers no seeking in an ad. Seeking, and going back to the
     * start (previous), need a source that is not live; skipping to the next item needs one
     * (hasNext).
     */
    @Override
    public final boolean isCommandAvailable(int command) {
        MediaSessionMessage config = this.config;
        if (config.isPlaybackBlocked) {
            return false;
        }
        if (command == COMMAND_PLAY_PAUSE) {
            return super.isCommandAvailable(command);
        }
        if (config.isAdPlaying) {
            return false;
        }
        if (command == COMMAND_SEEK_TO_NEXT) {
            return config.hasNext;
        }
        if (config.isLive && (command == COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM || command == COMMAND_SEEK_TO_PREVIOUS)) {
            return false;
        }
        return super.isCommandAvailable(command);
    }

    @Override
    public final j0.K_2 getMediaMetadata() {
        MediaSessionMessage config = this.config;
        return new j0.K_2(config.title, config.subtitle, config.artworkUrl != null ? Uri.parse(config.artworkUrl) : null);
    }

    @Override
    public final void play() {
        this.dispatcher.invoke(MediaSessionCommand.PLAY, null);
    }

    @Override
    public final void pause() {
        this.dispatcher.invoke(MediaSessionCommand.PAUSE, null);
    }

    @Override
    public final void seekTo(long positionMs) {
        this.dispatcher.invoke(MediaSessionCommand.SEEK_TO, Long.valueOf(positionMs));
    }

    @Override
    public final void seekToNext() {
        this.dispatcher.invoke(MediaSessionCommand.SKIP_TO_NEXT, null);
    }

    @Override
    public final void seekToPrevious() {
        this.dispatcher.invoke(MediaSessionCommand.SKIP_TO_PREVIOUS, null);
    }
}
