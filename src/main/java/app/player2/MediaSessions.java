package app.player2;

/**
 * Holds the one media session of the app (the newest session replaces and releases the older).
 */
public final class MediaSessions {
    public static MediaSessionHolder current;
}
