package j0;

import media.PlayerCommands;
import media.PlayerEvents;

/**
 * Stand-in for the media player's listener under one set of its names: each readable callback of
 * PlayerEvents hands on to the obfuscated one that implementations override.
 */
public interface W extends PlayerEvents {
    /** onVideoSizeChanged */
    default void a(K0_2 videoSize) {
    }

    /** onPlayerError */
    default void c(Q_2 error) {
    }

    /** onPositionDiscontinuity */
    default void i(X_2 oldPosition, X_2 newPosition, int reason) {
    }

    /** onPlayerStateChanged */
    default void n(int playbackState, boolean playWhenReady) {
    }

    /** onPlaybackStateChanged */
    default void q(int playbackState) {
    }

    /** onIsPlayingChanged */
    default void V(boolean isPlaying) {
    }

    /** onTracksChanged */
    default void y(G0_2 tracks) {
    }

    @Override
    default void onVideoSizeChanged(K0_2 videoSize) {
        a(videoSize);
    }

    /** The player reports only Q_2 errors. */
    @Override
    default void onPlayerError(PlayerCommands error) {
        c((Q_2) error);
    }

    @Override
    default void onPositionDiscontinuity(X_2 oldPosition, X_2 newPosition, int reason) {
        i(oldPosition, newPosition, reason);
    }

    @Override
    default void onPlayerStateChanged(int playbackState, boolean playWhenReady) {
        n(playbackState, playWhenReady);
    }

    @Override
    default void onPlaybackStateChanged(int playbackState) {
        q(playbackState);
    }

    @Override
    default void onIsPlayingChanged(boolean isPlaying) {
        V(isPlaying);
    }

    @Override
    default void onTracksChanged(G0_2 tracks) {
        y(tracks);
    }
}
