package c1;

import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import playback.ForwardingPlayer;

/**
 * Stand-in for the media session: it holds the player (a forwarding player of the app) until it is
 * released, shows its metadata, and hands its controllers' commands (play, pause, seekTo,
 * seekToNext, seekToPrevious: what a notification or headset sends) to the player when the player
 * has them available. Session ids are unique among live sessions, under the lock b; the sessions
 * built here all have the empty id, so one must be released before the next is made.
 */
public final class v_2 {
    public static final Object b = new Object();
    private static final Set<String> LIVE_IDS = new HashSet<>();

    public final String id = "";
    public final ForwardingPlayer player;
    public final X3.a_2 bitmapLoader;
    public boolean released;

    public v_2(Context context, ForwardingPlayer player, List customLayout, List mediaButtonPreferences,
               List commandButtonsForMediaItems, Bundle tokenExtras, Bundle sessionExtras, X3.a_2 bitmapLoader) {
        synchronized (b) {
            if (!LIVE_IDS.add(id)) throw new IllegalStateException("Session ID must be unique. ID=" + id);
        }
        this.player = player;
        this.bitmapLoader = bitmapLoader;
    }

    public void release() {
        if (released) return;
        released = true;
        synchronized (b) {
            LIVE_IDS.remove(id);
        }
    }

    public j0.K_2 getMediaMetadata() {
        return player.getMediaMetadata();
    }

    public void play() {
        if (accepts(ForwardingPlayer.COMMAND_PLAY_PAUSE)) player.play();
    }

    public void pause() {
        if (accepts(ForwardingPlayer.COMMAND_PLAY_PAUSE)) player.pause();
    }

    public void seekTo(long positionMs) {
        if (accepts(ForwardingPlayer.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM)) player.seekTo(positionMs);
    }

    public void seekToNext() {
        if (accepts(ForwardingPlayer.COMMAND_SEEK_TO_NEXT)) player.seekToNext();
    }

    public void seekToPrevious() {
        if (accepts(ForwardingPlayer.COMMAND_SEEK_TO_PREVIOUS)) player.seekToPrevious();
    }

    private boolean accepts(int command) {
        return !released && player.isCommandAvailable(command);
    }
}
