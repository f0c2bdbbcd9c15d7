package gartenia.player.pigeon;

/**
 * Which classified playback errors switch to the fallback source: ON_CODEC_ERROR only codec,
 * renderer and unsupported-profile errors, ON_ERROR any error but MANUAL, ALWAYS every one.
 */
public enum FallbackPolicy {
    ON_CODEC_ERROR,
    ON_ERROR,
    ALWAYS
}
