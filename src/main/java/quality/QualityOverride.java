package quality;

/**
 * Where a VideoQuality lives in the player's tracks: its track group and its index in the group,
 * as a track selection override needs them.
 */
public final class QualityOverride {
    public final j0.A0_2 trackGroup;
    public final int trackIndex;

    public QualityOverride(j0.A0_2 trackGroup, int trackIndex) {
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
    }
}
