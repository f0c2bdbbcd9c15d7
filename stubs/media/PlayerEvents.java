package media;

/** Stand-in for the media player's listener: what the stand-in player reports. */
public interface PlayerEvents {
    default void onPlaybackStateChanged(int state) {
    }

    default void onPlayerStateChanged(int state, boolean playWhenReady) {
    }

    default void onIsPlayingChanged(boolean isPlaying) {
    }

    default void onPlayerError(PlayerCommands error) {
    }

    /** reason 0: the player moved on by itself (a repeat), 1: a seek. */
    default void onPositionDiscontinuity(j0.X_2 oldPosition, j0.X_2 newPosition, int reason) {
    }

    default void onTracksChanged(j0.G0_2 tracks) {
    }

    default void onVideoSizeChanged(j0.K0_2 videoSize) {
    }
}
