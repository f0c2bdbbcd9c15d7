package media;

/** Stand-in for the media player's audio attributes; the stand-in player does not use them. */
public class TrackConfig {
    public TrackConfig(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior,
                       boolean muted, boolean handleAudioFocus) {
    }
}
