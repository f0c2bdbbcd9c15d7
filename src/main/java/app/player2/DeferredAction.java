/*
 * Runs one of three deferred steps chosen by mode, with target and argument cast to different
 * types in each. Mode 0 marks a PlaybackState IDLE and pushes snapshot, picture-in-picture and
 * speed updates through a PlayerBridge. Mode 1 tries to enter picture-in-picture by hand below API
 * 31. Any other mode runs a Function0 and completes a CompletableFuture with its result or
 * exception.
 */
package app.player2;

import app.player.PlayerBridge;

import android.app.Activity;
import android.os.Build;

import gartenia.player.pigeon.PlayerStatus;

import pip.PictureInPicture;

import java.util.concurrent.CompletableFuture;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import pip.PipSupportInfo;

public final class DeferredAction implements Function0 {
    public final int mode;
    public final Object target;
    public final Object argument;

    /**
     * Parameter order differs from field order: target comes first, then mode. The caller must
     * pair each mode with the matching types, or invoke fails with ClassCastException.
     */
    public DeferredAction(Object target, int mode, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        int n = this.mode;
        switch (n) {
            case 0: {
                final PlaybackState state = (PlaybackState) this.target;
                final PlayerBridge garteniaPlayerController = (PlayerBridge) this.argument;
                state.playerStatus = PlayerStatus.IDLE;
                garteniaPlayerController.publishSnapshot(state);
                garteniaPlayerController.notifyPictureInPictureChanged(state);
                garteniaPlayerController.notifyPlaybackSpeedChanged(state);
                return Unit.INSTANCE;
            }
            case 1: {
                final PlaybackState playbackState = (PlaybackState) this.target;
                final PlayerBridge garteniaPlayerController2 = (PlayerBridge) this.argument;
                // Returns early when the state is disposed, when state.initialized is false
                // (PipSettingAction mode 0 stores its enabled flag there), or when player.x0()
                // returns false.
                if (playbackState.isDisposed || !playbackState.initialized || !playbackState.player.x0()) {
                    return Unit.INSTANCE;
                }
                final Activity currentActivity = PlayerBridge.getCurrentActivity();
                if (currentActivity == null) {
                    return Unit.INSTANCE;
                }
                final PipSupportInfo pipSupportInfo = PictureInPicture.supportInfo(currentActivity, playbackState.initialized);
                // From API 31 PipSettingAction sets auto-enter through setPictureInPictureParams;
                // here entry is tried only below 31, and only when picture-in-picture is available
                // but not already active.
                if (pipSupportInfo.available && !pipSupportInfo.active && Build.VERSION.SDK_INT < 31) {
                    try {
                        PictureInPicture.enter(currentActivity, playbackState.initialized, PlayerBridge.getPictureInPictureAspectRatio(playbackState));
                    }
                    catch (final Throwable t) {
                        // A failed attempt goes to ResultKt.createFailure instead of being thrown, and listeners
                        // are still notified.
                        ResultKt.createFailure(t);
                    }
                    garteniaPlayerController2.notifyPictureInPictureChanged(playbackState);
                }
                return Unit.INSTANCE;
            }
            default: {
                final CompletableFuture future = (CompletableFuture) this.target;
                final Function0 function0 = (Function0) this.argument;
                try {
                    // An exception from the supplied function completes the future exceptionally
                    // instead of escaping invoke, so whoever waits on the future sees the failure.
                    future.complete(function0.invoke());
                }
                catch (final Throwable t2) {
                    future.completeExceptionally(t2);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
