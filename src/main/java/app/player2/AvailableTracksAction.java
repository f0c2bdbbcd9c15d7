/*
 * Applies a finished quality-track lookup to a PlaybackState, but only while the state is not
 * disposed and its qualityGeneration still equals the requestId given at construction. On a match
 * it stores the track data, the quality list and the byId map, and reports the list. It then
 * settles the selection: a pending selectedTrackId is re-applied by id, a fixed selection whose id
 * is still present is kept, and a fixed selection whose id has vanished falls back to automatic
 * selection.
 */
package app.player2;

import app.player.PlayerBridge;

import a0.B_2;

import java.util.List;
import java.util.Map;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import quality.AutoQualitySelection;
import quality.FixedQualitySelection;
import quality.QualityCeiling;
import quality.QualityTracks;

public final class AvailableTracksAction implements Function0 {
    public final PlaybackState state;
    public final long requestId;
    public final PlayerBridge controller;
    public final TrackData trackData;
    public final QualityTracks result;

    public AvailableTracksAction(PlaybackState state, long requestId, PlayerBridge controller, TrackData trackData, QualityTracks result) {
        this.state = state;
        this.requestId = requestId;
        this.controller = controller;
        this.trackData = trackData;
        this.result = result;
    }

    @Override
    public final Object invoke() {
        PlaybackState state = this.state;
        if (!state.isDisposed) {
            // Any other id makes invoke a no-op: requestId 3 against qualityGeneration 4 leaves
            // every field untouched.
            if (state.qualityGeneration == this.requestId) {
                state.trackData = this.trackData;
                QualityTracks qualityTracks = this.result;
                List list = state.qualities = qualityTracks.qualities;
                state.subtitleSelection = qualityTracks.byId;
                PlayerBridge garteniaPlayerController = this.controller;
                garteniaPlayerController.notifyQualitiesUpdated(state, list);
                String selectedTrackId = state.selectedTrackId;
                if (selectedTrackId != null) {
                    garteniaPlayerController.selectQualityById(state, selectedTrackId);
                }
                else {
                    // The current selection is kept when it is not a FixedQualitySelection, or
                    // when its qualityId is a key of the byId map stored above; only a fixed id
                    // missing from the new map reaches the fallback below.
                    if (!(state.qualitySelection instanceof FixedQualitySelection) || ((Map) state.subtitleSelection).containsKey(((FixedQualitySelection) state.qualitySelection).qualityId)) {
                        B_2 player = state.player;
                        player.j1();
                        garteniaPlayerController.notifyQualityChanged(state, PlayerBridge.selectQuality(state, player.q0));
                        return Unit.INSTANCE;
                    }
                    // In the fallback, the object from eventChannel.d() gets h(2), m(2, false) and
                    // the stored ceiling, and is sent through eventChannel.b before the selection
                    // becomes AutoQualitySelection.
                    n0.q_2 eventChannel = state.eventChannel;
                    QualityCeiling qualityCeiling = state.qualityCeiling;
                    n0.i_2 d = eventChannel.d();
                    d.h(2);
                    d.m(2, false);
                    qualityCeiling.applyTo(d);
                    eventChannel.b(new n0.j_2(d));
                    state.qualitySelection = AutoQualitySelection.INSTANCE;
                    state.selectedTrackId = null;
                    B_2 player2 = state.player;
                    player2.j1();
                    garteniaPlayerController.notifyQualityChanged(state, PlayerBridge.selectQuality(state, player2.q0));
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
