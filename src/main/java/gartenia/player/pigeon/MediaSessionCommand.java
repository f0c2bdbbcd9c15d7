package gartenia.player.pigeon;

/**
 * A command from the media session (notification, lock screen, headset) handed to Dart. SEEK_TO
 * comes with a position.
 */
public enum MediaSessionCommand {
    PLAY,
    PAUSE,
    SEEK_TO,
    SKIP_TO_NEXT,
    SKIP_TO_PREVIOUS
}
