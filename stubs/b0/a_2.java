package b0;

/** Stand-in for the media player's analytics event time; the stand-in keeps neither value. */
public final class a_2 {
    public a_2(long realtimeMs, long currentPlaybackPositionMs) {
    }
}
