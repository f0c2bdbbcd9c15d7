package gartenia.player.pigeon;

/**
 * Caps the video size a source may play: POWER_SAVER at 1280x720, BALANCED (the default) at
 * 1920x1080, MAX_QUALITY without a limit.
 */
public enum PerformanceMode {
    POWER_SAVER,
    BALANCED,
    MAX_QUALITY
}
