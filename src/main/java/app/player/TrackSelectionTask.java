/*
 * Applies a computed video quality snapshot to state, but only when the state is not disposed and
 * the snapshot belongs to the current track generation. It stores the track selection, quality
 * list and id map, and reports the list. It then either selects a pending quality id through the
 * bridge, or, if a pinned quality is no longer in the map, restores automatic selection within the
 * stored ceiling. In that second case it ends by reporting the quality that matches the player's
 * u0 format.
 */
package app.player;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import quality.AutoQuality;
import quality.PinnedQuality;
import quality.QualityCeiling;
import quality.QualitySelection;
import quality.TrackSnapshot;

public final class TrackSelectionTask implements Function0 {
    public final PlayerBridge controller;
    public final long generation;
    public final TrackSnapshot trackUpdate;
    public final PlayerState state;
    public final TrackSelection trackSelection;

    public TrackSelectionTask(PlayerState playerState, long generation, PlayerBridge playerBridge, TrackSelection trackSelection, TrackSnapshot trackSnapshot) {
        this.state = playerState;
        this.generation = generation;
        this.controller = playerBridge;
        this.trackSelection = trackSelection;
        this.trackUpdate = trackSnapshot;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PlayerState playerState = this.state;
        // Results from an older generation are ignored, so a slower computation that started
        // earlier cannot replace newer tracks.
        if (!playerState.disposed && playerState.trackGeneration == this.generation) {
            playerState.trackSelection = this.trackSelection;
            TrackSnapshot trackSnapshot = this.trackUpdate;
            List list = playerState.qualities = trackSnapshot.tracks;
            playerState.qualityMap = trackSnapshot.map;
            this.controller.notifyQualitiesUpdated(playerState, list);
            String str = playerState.pendingQualityId;
            // A pending id wins here and skips both the fallback and the final quality report.
            if (str != null) {
                this.controller.selectQualityById(playerState, str);
            } else {
                QualitySelection qualitySelection = playerState.qualitySelection;
                // A pinned quality that is no longer offered falls back to automatic selection.
                if ((qualitySelection instanceof PinnedQuality) && !((Map) playerState.qualityMap).containsKey(((PinnedQuality) qualitySelection).id)) {
                    D0.u_2 parametersController = playerState.parametersController;
                    QualityCeiling qualityCeiling = playerState.qualityCeiling;
                    // A null ceiling fails here, before the parameters are touched; SourceLoadTask
                    // sets a ceiling on every load that gets that far.
                    Intrinsics.checkNotNullParameter(qualityCeiling, "ceiling");
                    // Starts from the controller's current parameters, applies h(2) and m(2,
                    // false), then the ceiling, so automatic selection stays within the caps of
                    // the performance mode.
                    D0.k_2 newBuilder = parametersController.d();
                    newBuilder.h(2);
                    newBuilder.m(2, false);
                    qualityCeiling.apply(newBuilder);
                    parametersController.b(new D0.l_2(newBuilder));
                    playerState.qualitySelection = AutoQuality.INSTANCE;
                    playerState.pendingQualityId = null;
                }
                // Reached whether or not the fallback ran, so on this path listeners get the
                // quality that matches the current video format.
                q0.z_2 player = playerState.player;
                player.j1();
                j0.p_2 videoFormat = player.u0;
                this.controller.notifyQualityChanged(playerState, PlayerBridge.selectQuality(playerState, videoFormat));
            }
        }
        return Unit.INSTANCE;
    }
}
