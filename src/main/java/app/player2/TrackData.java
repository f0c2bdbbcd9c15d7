/*
 * Immutable holder of four values set in the constructor. Only tracks is null-checked, so a null
 * tracks throws there while a null dataSource is accepted.
 */
package app.player2;

import j0.G0_2;
import kotlin.jvm.internal.Intrinsics;

public final class TrackData {

    public final long durationUs;
    public final int trackIndex;
    public final G0_2 tracks;
    public final n0.u_2 dataSource;

    public TrackData(long durationUs, int trackIndex, G0_2 tracks, n0.u_2 dataSource) {
        Intrinsics.checkNotNullParameter(tracks, "tracks");
        this.durationUs = durationUs;
        this.trackIndex = trackIndex;
        this.tracks = tracks;
        this.dataSource = dataSource;
    }
}
