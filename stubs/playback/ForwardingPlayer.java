package playback;

/**
 * Stand-in for the media player's forwarding player: each command hands on to the wrapped player;
 * a subclass changes the ones it needs. A media session (c1.v_2) calls it for its controllers'
 * commands, when available, and shows its metadata.
 */
public class ForwardingPlayer {
    public static final int COMMAND_PLAY_PAUSE = 1;
    public static final int COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM = 5;
    public static final int COMMAND_SEEK_TO_PREVIOUS = 7;
    public static final int COMMAND_SEEK_TO_NEXT = 9;

    public final PlayerEngine player;

    public ForwardingPlayer(PlayerEngine player) {
        this.player = player;
    }

    public void play() {
        player.play();
    }

    public void pause() {
        player.pause();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    /** The player holds one item, so nothing follows it: it stays where it is. */
    public void seekToNext() {
    }

    /** The player holds one item, so its start is the previous position. */
    public void seekToPrevious() {
        player.seekTo(0);
    }

    /** With an item, it can play, pause and seek in it and back to its start, but not to a next one. */
    public boolean isCommandAvailable(int command) {
        return player.mediaItem != null && command != COMMAND_SEEK_TO_NEXT;
    }

    public j0.K_2 getMediaMetadata() {
        return player.mediaItem instanceof j0.H_2 ? ((j0.H_2) player.mediaItem).mediaMetadata : j0.K_2.K;
    }
}
