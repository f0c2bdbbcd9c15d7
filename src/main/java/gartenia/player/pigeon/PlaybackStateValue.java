package gartenia.player.pigeon;

/**
 * The player's own state (1 to 4 in the player), sent beside the session status.
 */
public enum PlaybackStateValue {
    IDLE,
    BUFFERING,
    READY,
    ENDED
}
