package messages;

/** State of the VAST player as sent to Dart in each snapshot. */
public enum PlayerState {
    IDLE,
    INITIALIZING,
    READY,
    PLAYING,
    PAUSED,
    ENDED,
    ERROR,
    DISPOSED
}
