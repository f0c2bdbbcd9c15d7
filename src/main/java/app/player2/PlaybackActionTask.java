/*
 * Runs one playback command against a PlaybackState, picked by mode: 0 prepares, 1 enters
 * picture-in-picture, 2 plays and any other value pauses. Every branch first calls
 * PlayerBridge.ensureSessionActive with the texture and view ids. Modes 0 and 2 are linked through
 * bufferedStartMs, the INITIALIZING status and the bufferingState flag. Failures, including
 * PigeonException, leave invoke unchanged through sneakyThrow.
 */
package app.player2;

import app.player.PlayerBridge;

import a0.B_2;

import android.app.Activity;

import gartenia.player.pigeon.PigeonException;
import gartenia.player.pigeon.PlayerStatus;
import kotlin.Unit;

import pip.PictureInPicture;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import pip.PipSupportInfo;

public final class PlaybackActionTask implements Function0 {
    public final int mode;
    public final PlayerBridge controller;
    public final PlaybackState state;
    public final long textureId;
    public final long viewId;

    public PlaybackActionTask(PlayerBridge controller, PlaybackState state, long textureId, long viewId, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.state = state;
        this.textureId = textureId;
        this.viewId = viewId;
    }

    @Override
    public final Object invoke() {
        int n = this.mode;
        PlayerBridge garteniaPlayerController = this.controller;
        long j = this.viewId;
        long j12 = this.textureId;
        PlaybackState state = this.state;
        try {
            switch (n) {
                case 0: {
                    PlayerBridge.ensureSessionActive(state, j12, j);
                    // The incremented seekCounter is stored in bufferedStartMs and returned:
                    // counter 4 becomes 5, bufferedStartMs holds 5 and invoke returns 5 as a Long.
                    long seekCounter = state.seekCounter + 1L;
                    state.seekCounter = seekCounter;
                    state.bufferedStartMs = seekCounter;
                    state.playerStatus = PlayerStatus.INITIALIZING;
                    // The error fields are cleared before publishSnapshot, so the published
                    // snapshot carries no error from an earlier attempt.
                    state.errorCode = null;
                    state.errorDetails = null;
                    state.httpStatus = null;
                    garteniaPlayerController.publishSnapshot(state);
                    B_2 player = state.player;
                    player.a();
                    // A play request recorded by mode 2 (bufferingState true) makes this branch
                    // call player.B(true) after player.a().
                    if (state.bufferingState) {
                        player.B(true);
                    }
                    return seekCounter;
                }
                case 1: {
                    PlayerBridge.ensureSessionActive(state, j12, j);
                    Activity currentActivity = PlayerBridge.getCurrentActivity();
                    if (currentActivity == null) {
                        throw new PigeonException("pip_activity_unavailable", "Activity is not attached for picture-in-picture.", null);
                    }
                    PipSupportInfo pipSupportInfo = PictureInPicture.supportInfo(currentActivity, state.initialized);
                    String str = pipSupportInfo.reason;
                    // Example: supported but unavailable with reason "manifest_missing" throws
                    // pip_manifest_missing, message "Picture-in-picture is unavailable:
                    // manifest_missing."; a null reason gives pip_unsupported ending "unknown.".
                    if (!pipSupportInfo.supported) {
                        throw new PigeonException("pip_unsupported", "Picture-in-picture is not supported on this device.", pipSupportInfo.details());
                    }
                    if (!pipSupportInfo.available) {
                        throw new PigeonException(Intrinsics.areEqual(str, "manifest_missing") ? "pip_manifest_missing" : "pip_unsupported", "Picture-in-picture is unavailable: " + (str == null ? "unknown" : str) + '.', pipSupportInfo.details());
                    }
                    boolean started;
                    // An exception from PictureInPicture.enter becomes pip_start_failed with its
                    // message, and a false return becomes pip_start_failed with the support
                    // details; listeners are notified only after a successful start.
                    try {
                        started = PictureInPicture.enter(currentActivity, state.initialized, PlayerBridge.getPictureInPictureAspectRatio(state));
                    } catch (Throwable th) {
                        throw new PigeonException("pip_start_failed", "Failed to start picture-in-picture mode.", th.getMessage());
                    }
                    if (!started) {
                        throw new PigeonException("pip_start_failed", "Picture-in-picture mode was rejected by platform.", pipSupportInfo.details());
                    }
                    garteniaPlayerController.notifyPictureInPictureChanged(state);
                    break;
                }
                case 2: {
                    PlayerBridge.ensureSessionActive(state, j12, j);
                    B_2 player2 = state.player;
                    // After SourceLoadAction, bufferedStartMs is null and status is IDLE, so this
                    // branch sets PLAYING. After mode 0 it holds a counter and status is
                    // INITIALIZING, so only bufferingState is set and status is left as it was.
                    if (state.bufferedStartMs == null && state.playerStatus != PlayerStatus.INITIALIZING) {
                        state.bufferingState = false;
                        player2.B(true);
                        player2.B(true);
                        state.playerStatus = PlayerStatus.PLAYING;
                        garteniaPlayerController.publishSnapshot(state);
                    }
                    else {
                        state.bufferingState = true;
                        player2.B(true);
                        garteniaPlayerController.publishSnapshot(state);
                    }
                    return Unit.INSTANCE;
                }
                // Pausing clears bufferingState, so a later prepare does not call player.B(true).
                default: {
                    PlayerBridge.ensureSessionActive(state, j12, j);
                    state.bufferingState = false;
                    state.player.B(false);
                    state.playerStatus = PlayerStatus.PAUSED;
                    garteniaPlayerController.publishSnapshot(state);
                    break;
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Lets checked exceptions escape invoke() unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
