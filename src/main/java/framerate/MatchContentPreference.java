package framerate;

/**
 * The user's "match content frame rate" setting (API 31 on): never, only seamless switches, or
 * always.
 */
public enum MatchContentPreference {
    NEVER,
    SEAMLESS_ONLY,
    ALWAYS
}
