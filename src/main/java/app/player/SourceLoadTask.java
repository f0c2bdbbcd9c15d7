/*
 * Loads a new media source into an existing session and returns the new generation number. After
 * the session check it stops the player, clears pending and queued selections and per-source
 * flags, and picks a quality ceiling from the performance mode. It then rebuilds the
 * track-selection parameters, empties the quality and audio lists, and hands the player a media
 * source built from the message with its HTTP headers. The returned generation comes from
 * incrementing the state's counter, so each load yields a value one above the previous one.
 */
package app.player;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import quality.QualityCeiling;
import gartenia.player.pigeon.PerformanceMode;
import gartenia.player.pigeon.PlayerSourceMessage;
import gartenia.player.pigeon.SourceType;
import gartenia.player.pigeon.PlaybackErrorType;
import gartenia.player.pigeon.PlaybackState;

public final class SourceLoadTask implements Function0 {
    public final PlayerBridge controller;
    public final long generation;
    public final PlayerState state;
    public final long sessionId;
    /**
     * The requested start; a negative value is clamped to 0.
     */
    public final long startPositionMs;
    public final PerformanceMode performanceMode;
    public final PlayerSourceMessage source;
    /**
     * Stored as debugTrackLogging, which turns on frame-rate snapshots in FormatChangeTask; false
     * also writes a debug log line.
     */
    public final boolean matching;

    public SourceLoadTask(PlayerBridge playerBridge, PlayerState playerState, long generation, long sessionId, long startPositionMs, PerformanceMode performanceMode, PlayerSourceMessage playerSourceMessage, boolean matching) {
        this.controller = playerBridge;
        this.state = playerState;
        this.generation = generation;
        this.sessionId = sessionId;
        this.startPositionMs = startPositionMs;
        this.performanceMode = performanceMode;
        this.source = playerSourceMessage;
        this.matching = matching;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PlayerState playerState = this.state;
        PlayerBridge.ensureSessionActive(playerState, this.generation, this.sessionId);
        PlayerState playerState2 = this.state;
        long requestedPosition = this.startPositionMs;
        PerformanceMode performanceMode = this.performanceMode;
        PlayerSourceMessage playerSourceMessage = this.source;
        boolean matching = this.matching;
        PlayerBridge playerBridge = this.controller;
        q0.z_2 player = playerState2.player;
        // Pending selections from the previous source are dropped before the player is stopped.
        playerState2.pendingAudioSelection = null;
        playerState2.pendingQuality = null;
        playerState2.pendingSubtitleSelection = null;
        playerState2.pendingSubtitle = null;
        playerState2.sourceLoaded = false;
        player.B(false);
        player.stop();
        playerBridge.updateScreenOn(playerState2);
        // For example, -500 starts at 0 and 30000 starts at 30000.
        long startPosition = requestedPosition < 0 ? 0L : requestedPosition;
        if (performanceMode == null) {
            performanceMode = PerformanceMode.BALANCED;
        }
        // A counter at 5 becomes 6, and 6 is the value returned at the end.
        long newGeneration = playerState2.generationCounter += 1L;
        playerState2.playbackState = PlaybackState.IDLE;
        playerState2.sourceLoaded = false;
        playerState2.tracksKnown = false;
        playerState2.currentSource = playerSourceMessage;
        playerState2.audioTracksKnown = false;
        playerState2.qualitiesMatched = false;
        playerState2.lastFormat = null;
        playerState2.pendingSubtitle = null;
        playerState2.pendingSubtitleSelection = null;
        playerState2.debugTrackLogging = matching;
        // With the history cleared, the next video format captured by FormatChangeTask becomes the
        // new frame-rate baseline.
        playerState2.formatHistory.current = null;
        if (!matching) {
            playerBridge.logger.d("source without matching");
        }
        // Chosen by ordinal, with BALANCED used for a null mode: 0 caps at 1280x720 and 1 at
        // 1920x1080, both with a third limit of 12000000; 2 lifts every cap with
        // Integer.MAX_VALUE; any other ordinal throws NoWhenBranchMatchedException.
        int ordinal = performanceMode.ordinal();
        QualityCeiling qualityCeiling;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                qualityCeiling = new QualityCeiling(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
            } else {
                qualityCeiling = new QualityCeiling(1920, 1080, 12000000);
            }
        } else {
            qualityCeiling = new QualityCeiling(1280, 720, 12000000);
        }
        playerState2.qualityCeiling = qualityCeiling;
        D0.l_2 defaultParameters = playerState2.defaultParameters;
        // The builder starts from the stored default parameters, not the current ones, so settings
        // made for the previous source are not carried into the new ones; the K and P flags and
        // m(3, true) are set before the ceiling is applied.
        D0.k_2 buildUpon = new D0.k_2(defaultParameters);
        buildUpon.K = true;
        buildUpon.P = true;
        buildUpon.m(3, true);
        qualityCeiling.apply(buildUpon);
        playerState2.parametersController.b(new D0.l_2(buildUpon));
        playerState2.queuedVideoSelection = null;
        playerState2.queuedAudioSelection = null;
        playerState2.queuedSubtitleSelection = null;
        PlayerBridge.formatErrorDetails(playerSourceMessage);
        SourceType sourceType = playerSourceMessage.sourceType;
        PlayerBridge.resetAudioState(playerState2);
        PlayerBridge.formatErrorDetails(playerSourceMessage);
        PlayerBridge.resetQualityState(playerState2);
        // Listeners first get empty quality and audio lists and null selections, so entries from
        // the old source are cleared before the new source is set.
        List list = EmptyList.INSTANCE;
        playerBridge.notifyQualitiesUpdated(playerState2, list);
        playerBridge.notifyQualityChanged(playerState2, null);
        playerBridge.notifyAudioTracksUpdated(playerState2, list);
        playerBridge.notifyAudioTrackChanged(playerState2, null);
        player.stop();
        player.j0();
        // The stored play-when-ready value is passed again as 1 or 0.
        player.T(playerState2.playWhenReady ? 1 : 0);
        PlayerBridge.setHttpHeaders(playerState2, playerSourceMessage.headers);
        player.t(PlayerBridge.buildMediaSource(sourceType, playerSourceMessage.value), startPosition);
        // Reported as a MANUAL switch with false as the last flag, and then a full snapshot is
        // sent.
        playerBridge.notifySourceSwitched(playerState2, PlaybackErrorType.MANUAL, sourceType, false);
        playerBridge.notifyPlayerSnapshot(playerState2);
        // The generation is returned boxed as a Long through Function0.
        return newGeneration;
    }
}
