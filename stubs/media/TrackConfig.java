package media;

/** Stand-in for the media player's audio attributes; the stand-in player only keeps them. */
public class TrackConfig {
    public final int contentType;
    public final int flags;
    public final int usage;
    public final int allowedCapturePolicy;
    public final int spatializationBehavior;
    public final boolean muted;
    public final boolean handleAudioFocus;

    public TrackConfig(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior,
                       boolean muted, boolean handleAudioFocus) {
        this.usage = usage;
        this.contentType = contentType;
        this.flags = flags;
        this.allowedCapturePolicy = allowedCapturePolicy;
        this.spatializationBehavior = spatializationBehavior;
        this.muted = muted;
        this.handleAudioFocus = handleAudioFocus;
    }
}
