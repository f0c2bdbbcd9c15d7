/*
 * Applies one of two state changes to a PlaybackState through PlayerBridge. The constructor taking
 * (session, playWhenReady, controller) builds kind 1, and the one taking (session, controller,
 * playWhenReady) builds kind 0, so argument order alone picks the behavior. Kind 0 disposes the
 * session: it publishes DISPOSING, detaches callbacks, listeners and the media session, shuts the
 * player down, posts a video.ReleaseTask, resets fields to their defaults, and publishes DISPOSED
 * with matching audio and picture-in-picture notifications. Kind 1 switches the status between
 * PLAYING and PAUSED.
 */
package app.player2;

import app.player.PlayerBridge;

import a0.B_2;

import android.os.Handler;

import app.player.PlayerEventRelay;

import audio.AutoAudioSelection;


import gartenia.player.pigeon.PlayerStatus;

import kotlin.jvm.functions.Function0;

import quality.AutoQualitySelection;
import app.player.ProgressPollTask;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

public final class StateUpdateAction implements Function0 {

    public final int kind;
    public final PlaybackState session;
    public final PlayerBridge controller;
    public final boolean playWhenReady;

    public StateUpdateAction(PlaybackState session, boolean playWhenReady, PlayerBridge controller) {
        this.kind = 1;
        this.session = session;
        this.playWhenReady = playWhenReady;
        this.controller = controller;
    }

    public StateUpdateAction(PlaybackState session, PlayerBridge controller, boolean playWhenReady) {
        this.kind = 0;
        this.session = session;
        this.controller = controller;
        this.playWhenReady = playWhenReady;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                PlayerBridge controller = this.controller;
                Handler handler = controller.mainHandler;
                PlaybackState playbackState = this.session;
                boolean isDisposed = playbackState.isDisposed;
                B_2 player = playbackState.player;
                boolean playWhenReady = this.playWhenReady;
                Unit unit = Unit.INSTANCE;
                // Returning early when isDisposed is set means a second dispose of the same
                // session does nothing and publishes nothing.
                if (isDisposed) {
                    return unit;
                }
                // The DISPOSING snapshot goes out before any teardown; the DISPOSED one is
                // published only after all resets below.
                playbackState.playerStatus = PlayerStatus.DISPOSING;
                controller.publishSnapshot(playbackState);
                // Clearing bufferedStartMs here means a later SeekAction kind 0 for this session
                // stops after its ensureSessionActive call.
                playbackState.bufferedStartMs = null;
                playbackState.pendingSeek = null;
                playbackState.pendingSeekMs = null;
                playbackState.pendingSeekTarget = null;
                playbackState.bufferingState = false;
                ProgressPollTask pendingUpdate = playbackState.progressRunnable;
                MediaSessionRelease releaseAction = null;
                // The progress task is both unlinked from the state and removed from mainHandler's
                // queue. If no task is stored, nothing is removed.
                if (pendingUpdate != null) {
                    playbackState.progressRunnable = null;
                    handler.removeCallbacks(pendingUpdate);
                }
                controller.releaseScreenOn(PlayerBridge.getCurrentActivity());
                playbackState.hasPendingPlay = false;
                playbackState.lifecycleHolder.frameRateSignal = null;
                // In this kind, the flag only decides whether frameRateController.d is called
                // with "release".
                if (playWhenReady) {
                    controller.frameRateController.reset("release");
                }
                // The relay is removed from the player through V0 when present, and the field is
                // cleared either way.
                PlayerEventRelay listener = playbackState.bufferingListener;
                if (listener != null) {
                    player.V0(listener);
                }
                playbackState.bufferingListener = null;
                FormatChangeListener formatChangeListener = playbackState.surfaceTexture;
                if (formatChangeListener != null) {
                    // j1 is called before player.P is used, the same order this code uses before
                    // other player reads.
                    player.j1();
                    player.P.f.e(formatChangeListener);
                }
                playbackState.surfaceTexture = null;
                // mediaSession and drmSession are both cleared before the release runs. A later
                // TrackSelectionAction media-session request therefore builds a new SessionPlayer
                // and holder.
                MediaSessionHolder mediaSession = playbackState.mediaSession;
                playbackState.mediaSession = null;
                playbackState.drmSession = null;
                if (mediaSession != null) {
                    releaseAction = new MediaSessionRelease(3, mediaSession);
                }
                if (releaseAction != null) {
                    Object result;
                    // Any Throwable from the media-session release is caught here and wrapped with
                    // ResultKt.createFailure before being handed to m4.f_2.a, instead of leaving
                    // this try block.
                    try {
                        releaseAction.invoke();
                        result = unit;
                    } catch (Throwable th) {
                        result = ResultKt.createFailure(th);
                    }
                    m4.f_2.a(result);
                }
                // Player shutdown calls B(false), stop and j0, in that order, before the release
                // task is posted.
                player.B(false);
                player.stop();
                player.j0();
                // Releasing the player, surface and renderer is posted to mainHandler, so it runs
                // as a later handler message rather than inside this call.
                handler.post(new video.ReleaseTask(player, playbackState.surface, playbackState.renderer, controller));
                // isDisposed is set before the setAudioSelection call below, so that call only
                // stores AutoAudioSelection and does not touch the player.
                playbackState.isDisposed = true;
                playbackState.playerStatus = PlayerStatus.DISPOSED;
                // These resets mirror the constructor's defaults: empty lists and maps, auto
                // selections and volume 1.0. qualityCeiling and seekCounter are not reset, and
                // isReleased is set to false.
                playbackState.isReleased = false;
                playbackState.looping = false;
                playbackState.errorState = null;
                EmptyList emptyList = EmptyList.INSTANCE;
                playbackState.qualities = emptyList;
                playbackState.subtitleSelection = MapsKt.emptyMap();
                playbackState.qualitySelection = AutoQualitySelection.INSTANCE;
                playbackState.selectedTrackId = null;
                playbackState.audioTracks = emptyList;
                playbackState.selectionState = MapsKt.emptyMap();
                playbackState.setAudioSelection(AutoAudioSelection.INSTANCE);
                playbackState.pendingAudioTrackId = null;
                playbackState.pendingTracks = null;
                playbackState.cueState = null;
                playbackState.volume = 1.0d;
                playbackState.playbackSpeed = null;
                playbackState.lastSentPictureInPicture = null;
                playbackState.lastSentSourceSwitch = null;
                // The final snapshot carries DISPOSED. An empty audio track list, a null current
                // audio track and the picture-in-picture state are sent after it.
                controller.publishSnapshot(playbackState);
                controller.notifyAudioTracksUpdated(playbackState, emptyList);
                controller.notifyAudioTrackChanged(playbackState, null);
                controller.notifyPictureInPictureChanged(playbackState);
                return unit;
            }
            default: {
                PlaybackState playbackState = this.session;
                if (!playbackState.isDisposed) {
                    PlayerStatus status = playbackState.playerStatus;
                    // Status changes only from READY, BUFFERING, PLAYING, PAUSED or SEEKING, and
                    // only when bufferedStartMs and pendingSeek are both null. For example, PAUSED
                    // with both null and playWhenReady true becomes PLAYING and publishes a
                    // snapshot, while SEEKING with pendingSeek 4 stays SEEKING and publishes
                    // nothing. CREATING and DISPOSING are left alone.
                    if (status != PlayerStatus.DISPOSING && playbackState.bufferedStartMs == null && playbackState.pendingSeek == null && (status == PlayerStatus.READY || status == PlayerStatus.BUFFERING || status == PlayerStatus.PLAYING || status == PlayerStatus.PAUSED || status == PlayerStatus.SEEKING)) {
                        status = this.playWhenReady ? PlayerStatus.PLAYING : PlayerStatus.PAUSED;
                        playbackState.playerStatus = status;
                        this.controller.publishSnapshot(playbackState);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
