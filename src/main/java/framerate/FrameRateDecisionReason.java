package framerate;

/**
 * Why the display mode was left alone.
 */
public enum FrameRateDecisionReason {
    NO_WINDOW,
    INVALID_DISPLAY_MODES,
    USER_PREFERENCE_NEVER,
    UNKNOWN_FRAME_RATE,
    VARIABLE_FRAME_RATE,
    ALREADY_MATCHING,
    NO_MATCHING_MODE,
    NO_SEAMLESS_MODE
}
