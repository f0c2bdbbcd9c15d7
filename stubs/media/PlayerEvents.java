package media;

/** Stand-in for the media player's listener: what the stand-in player reports. */
public interface PlayerEvents {
    default void onPlaybackStateChanged(int state) {
    }

    default void onIsPlayingChanged(boolean isPlaying) {
    }

    default void onPlayerError(PlayerCommands error) {
    }
}
