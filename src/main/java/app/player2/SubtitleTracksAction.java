/*
 * Applies a finished audio-track lookup to a PlaybackState, but only while the state is not
 * disposed and state.durationMs equals the requestId given at construction. On a match it stores
 * the track list and byId map and reports the list. It then settles the audio selection: a pending
 * audio track id is applied by id, a SpecificAudioSelection whose trackId is still present is
 * kept, and one whose trackId has vanished falls back to AutoAudioSelection.
 */
package app.player2;

import app.player.PlayerBridge;

import a0.B_2;

import audio.AudioTracks;
import audio.AutoAudioSelection;
import audio.SpecificAudioSelection;

import java.util.ArrayList;
import java.util.Map;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class SubtitleTracksAction implements Function0 {
    public final PlaybackState state;
    public final long requestId;
    public final AudioTracks tracks;
    public final PlayerBridge controller;

    public SubtitleTracksAction(PlaybackState state, long requestId, AudioTracks tracks, PlayerBridge controller) {
        this.state = state;
        this.requestId = requestId;
        this.tracks = tracks;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        PlaybackState state = this.state;
        if (!state.isDisposed) {
            // Any other id makes invoke a no-op: requestId 2 against durationMs 3 leaves all state
            // untouched.
            if (state.durationMs == this.requestId) {
                AudioTracks audioTracks = this.tracks;
                ArrayList list = audioTracks.tracks;
                state.audioTracks = list;
                state.selectionState = audioTracks.byId;
                PlayerBridge garteniaPlayerController = this.controller;
                garteniaPlayerController.notifyAudioTracksUpdated(state, list);
                String qualityId = state.pendingAudioTrackId;
                if (qualityId != null) {
                    garteniaPlayerController.selectAudioTrackById(state, qualityId);
                }
                else {
                    // The fallback is reached only when the selection is a SpecificAudioSelection
                    // whose trackId is not a key of the map stored above; every other case reports
                    // the current track from player.r0.
                    if (!(state.audioSelection instanceof SpecificAudioSelection) || ((Map) state.selectionState).containsKey(((SpecificAudioSelection) state.audioSelection).trackId)) {
                        B_2 player = state.player;
                        player.j1();
                        garteniaPlayerController.notifyAudioTrackChanged(state, PlayerBridge.selectAudioTrack(state, player.r0));
                        return Unit.INSTANCE;
                    }
                    n0.q_2 eventChannel = state.eventChannel;
                    n0.i_2 d = eventChannel.d();
                    d.h(1);
                    d.m(1, false);
                    eventChannel.b(new n0.j_2(d));
                    state.setAudioSelection(AutoAudioSelection.INSTANCE);
                    state.pendingAudioTrackId = null;
                    B_2 player2 = state.player;
                    player2.j1();
                    garteniaPlayerController.notifyAudioTrackChanged(state, PlayerBridge.selectAudioTrack(state, player2.r0));
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
