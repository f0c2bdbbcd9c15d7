package gartenia.player.pigeon;

/**
 * Status of one player session as Dart sees it. A session starts in CREATING and ends in
 * DISPOSING, then DISPOSED.
 */
public enum PlayerStatus {
    CREATING,
    IDLE,
    INITIALIZING,
    BUFFERING,
    READY,
    PLAYING,
    PAUSED,
    SEEKING,
    ERROR,
    DISPOSING,
    DISPOSED
}
