/*
 * Applies a computed subtitle snapshot to state, but only when the state is not disposed and the
 * snapshot belongs to the current subtitle generation. It stores the new tracks and id map and
 * passes the list to the bridge. It then either selects a pending id through the bridge, or, when
 * the current selection names an id missing from the map, resets the selection parameters and
 * switches to SubtitleOff. In that second case it ends by reporting the track resolved from the
 * player's v0 format.
 */
package app.player;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import tracks.SubtitleOff;
import tracks.SubtitleSelection;
import tracks.SubtitleSnapshot;
import tracks.SubtitleTrackSelection;

public final class SubtitleUpdateTask implements Function0 {
    public final PlayerBridge controller;
    public final long generation;
    public final SubtitleSnapshot subtitleUpdate;
    public final PlayerState state;

    public SubtitleUpdateTask(PlayerState playerState, long generation, SubtitleSnapshot subtitleSnapshot, PlayerBridge playerBridge) {
        this.state = playerState;
        this.generation = generation;
        this.subtitleUpdate = subtitleSnapshot;
        this.controller = playerBridge;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PlayerState playerState = this.state;
        // A snapshot computed for an older generation is dropped, so an update that finishes after
        // a newer one cannot overwrite it.
        if (!playerState.disposed && playerState.subtitleGeneration == this.generation) {
            SubtitleSnapshot subtitleSnapshot = this.subtitleUpdate;
            ArrayList arrayList = subtitleSnapshot.tracks;
            playerState.subtitleTracks = arrayList;
            playerState.subtitleMap = subtitleSnapshot.map;
            this.controller.notifyAudioTracksUpdated(playerState, arrayList);
            String str = playerState.pendingSubtitleId;
            // A pending id takes precedence; this branch skips both the fallback check and the
            // final report.
            if (str != null) {
                this.controller.selectAudioTrackById(playerState, str);
            } else {
                SubtitleSelection subtitleSelection = playerState.subtitleSelection;
                // A selected track that is no longer offered falls back to the default selection.
                if ((subtitleSelection instanceof SubtitleTrackSelection) && !((Map) playerState.subtitleMap).containsKey(((SubtitleTrackSelection) subtitleSelection).id)) {
                    // A builder is taken from the controller's current parameters, h(1) and m(1,
                    // false) are applied, and the rebuilt parameters are set before the mode
                    // becomes SubtitleOff.
                    D0.u_2 parametersController = playerState.parametersController;
                    D0.k_2 newBuilder = parametersController.d();
                    newBuilder.h(1);
                    newBuilder.m(1, false);
                    parametersController.b(new D0.l_2(newBuilder));
                    playerState.setTrackSelectionMode(SubtitleOff.INSTANCE);
                    playerState.pendingSubtitleId = null;
                }
                // The report runs whether or not the fallback fired, so listeners get the
                // selection that matches the current format either way.
                PlayerBridge playerBridge = this.controller;
                q0.z_2 player = playerState.player;
                player.j1();
                j0.p_2 audioFormat = player.v0;
                playerBridge.notifyAudioTrackChanged(playerState, PlayerBridge.selectAudioTrack(playerState, audioFormat));
            }
        }
        return Unit.INSTANCE;
    }
}
