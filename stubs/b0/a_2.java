package b0;

/** Stand-in for the media player's analytics event time: when, and at which playback position. */
public final class a_2 {
    public final long realtimeMs;
    public final long currentPlaybackPositionMs;

    public a_2(long realtimeMs, long currentPlaybackPositionMs) {
        this.realtimeMs = realtimeMs;
        this.currentPlaybackPositionMs = currentPlaybackPositionMs;
    }
}
