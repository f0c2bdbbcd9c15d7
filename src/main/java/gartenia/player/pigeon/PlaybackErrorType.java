package gartenia.player.pigeon;

/**
 * Why a source was switched: MANUAL for a new source from Dart, the others for the class of
 * playback error that led to a fallback.
 */
public enum PlaybackErrorType {
    MANUAL,
    CODEC_ERROR,
    RENDERER_ERROR,
    UNSUPPORTED_PROFILE,
    NETWORK_FAILURE
}
