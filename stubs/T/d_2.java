package T;

import media.TrackConfig;

/** Stand-in for the media player's audio attributes under a second name (media.TrackConfig). */
public final class d_2 extends TrackConfig {
    public d_2(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior,
               boolean muted, boolean handleAudioFocus) {
        super(contentType, flags, usage, allowedCapturePolicy, spatializationBehavior, muted, handleAudioFocus);
    }
}
