/*
 * Loads a new source into a PlaybackState's player after PlayerBridge.ensureSessionActive. It
 * stops the player and resets per-source state and the seekCounter number. It then derives a
 * QualityCeiling from the performance preset and sends it through the event channel, clears
 * errors, and resets audio and quality state while reporting empty lists. Finally it hands the
 * player the built media source at the clamped start position, publishes a snapshot and returns
 * the new seekCounter.
 */
package app.player2;

import app.player.PlayerBridge;

import a0.B_2;

import gartenia.player.pigeon.PerformanceMode;
import gartenia.player.pigeon.PlaybackErrorType;
import gartenia.player.pigeon.PlayerSourceMessage;
import gartenia.player.pigeon.PlayerStatus;
import gartenia.player.pigeon.SourceType;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptyList;

import kotlin.jvm.functions.Function0;

import quality.QualityCeiling;

public final class SourceLoadAction implements Function0 {
    public final PlayerBridge controller;
    public final PlaybackState state;
    public final long textureId;
    public final long viewId;
    public final long startPositionMs;
    public final PerformanceMode preset;
    public final PlayerSourceMessage source;
    public final boolean pendingPlay;

    public SourceLoadAction(PlayerBridge controller, PlaybackState state, long textureId, long viewId, long startPositionMs, PerformanceMode preset, PlayerSourceMessage source, boolean pendingPlay) {
        this.controller = controller;
        this.state = state;
        this.textureId = textureId;
        this.viewId = viewId;
        this.startPositionMs = startPositionMs;
        this.preset = preset;
        this.source = source;
        this.pendingPlay = pendingPlay;
    }

    @Override
    public final Object invoke() {
        PlaybackState state = this.state;
        PlayerBridge garteniaPlayerController = this.controller;
        long j = this.viewId;
        long j3 = this.textureId;
        PlayerBridge.ensureSessionActive(state, j3, j);
        final B_2 player = state.player;
        // Pending seeks and buffering are cleared and the player stopped before updateScreenOn,
        // so no old-source value survives into the new load.
        state.bufferedStartMs = null;
        state.pendingSeek = null;
        state.pendingSeekMs = null;
        state.pendingSeekTarget = null;
        state.bufferingState = false;
        player.B(false);
        player.stop();
        garteniaPlayerController.updateScreenOn(state);
        long g = this.startPositionMs;
        // A negative start position is clamped: -500 becomes 0, while 12000 is passed on
        // unchanged.
        if (g < 0L) {
            g = 0L;
        }
        final PlayerSourceMessage e = this.source;
        PerformanceMode f = this.preset;
        if (f == null) {
            f = PerformanceMode.BALANCED;
        }
        // The incremented counter is returned, as PlaybackActionTask mode 0 does for a prepare;
        // counter 7 becomes 8.
        long seekCounter = state.seekCounter + 1L;
        state.seekCounter = seekCounter;
        state.playerStatus = PlayerStatus.IDLE;
        state.bufferingState = false;
        state.codecFallbackAttempted = false;
        state.source = e;
        state.isReleased = false;
        state.fallbackAttempted = false;
        state.lastSentSourceSwitch = null;
        state.pendingSeekTarget = null;
        state.pendingSeekMs = null;
        // hasPendingPlay decides whether TrackFormatAction later derives a frame-rate target for
        // this source; without it the frame-rate controller is reset here.
        state.hasPendingPlay = this.pendingPlay;
        state.lifecycleHolder.frameRateSignal = null;
        if (!this.pendingPlay) {
            garteniaPlayerController.frameRateController.reset("source without matching");
        }
        QualityCeiling qualityCeiling;
        // The preset's ordinal picks the ceiling: 0 gives QualityCeiling(1280, 720, 12000000), 1
        // gives (1920, 1080, 12000000) and 2 sets all three to Integer.MAX_VALUE; any other
        // ordinal throws NoWhenBranchMatchedException.
        final int ordinal = f.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                qualityCeiling = new QualityCeiling(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
            }
            else {
                qualityCeiling = new QualityCeiling(1920, 1080, 12000000);
            }
        }
        else {
            qualityCeiling = new QualityCeiling(1280, 720, 12000000);
        }
        state.qualityCeiling = qualityCeiling;
        n0.j_2 methodChannel = state.methodChannel;
        // Unlike the track actions, which adjust the object from eventChannel.d(), this one is
        // built from state.methodChannel, with K and P set, m(3, true) and the ceiling applied
        // before it is sent.
        n0.i_2 i2 = new n0.i_2(methodChannel);
        i2.K = true;
        i2.P = true;
        i2.m(3, true);
        qualityCeiling.applyTo(i2);
        n0.q_2 eventChannel = state.eventChannel;
        eventChannel.b(new n0.j_2(i2));
        state.errorCode = null;
        state.errorDetails = null;
        state.httpStatus = null;
        PlayerBridge.formatErrorDetails(e);
        final SourceType source = e.sourceType;
        PlayerBridge.resetAudioState(state);
        PlayerBridge.formatErrorDetails(e);
        PlayerBridge.resetQualityState(state);
        final EmptyList emptyList = EmptyList.INSTANCE;
        // Listeners get empty quality and audio lists and null selections before the new source
        // loads, so no list from the previous source stays reported.
        garteniaPlayerController.notifyQualitiesUpdated(state, emptyList);
        garteniaPlayerController.notifyQualityChanged(state, null);
        garteniaPlayerController.notifyAudioTracksUpdated(state, emptyList);
        garteniaPlayerController.notifyAudioTrackChanged(state, null);
        player.stop();
        player.j0();
        player.T(state.looping ? 1 : 0);
        PlayerBridge.setHttpHeaders(state, e.headers);
        // The media source is built from the source type and value, and the clamped start position
        // goes with it to player.s.
        player.s(PlayerBridge.buildMediaSource(source, e.value), g);
        garteniaPlayerController.notifySourceSwitched(state, PlaybackErrorType.MANUAL, source, false);
        garteniaPlayerController.publishSnapshot(state);
        return seekCounter;
    }
}
