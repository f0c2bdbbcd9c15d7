package audio;

/**
 * Where an AudioTrack lives in the player's tracks: its track group and its index in the group.
 */
public final class AudioTrackOverride {
    public final j0.A0_2 trackGroup;
    public final int trackIndex;

    public AudioTrackOverride(j0.A0_2 trackGroup, int trackIndex) {
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
    }
}
