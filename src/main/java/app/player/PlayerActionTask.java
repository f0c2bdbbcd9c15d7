/*
 * Bundles three main-thread actions behind one Function0, with value and destination reinterpreted
 * per kind. Kind 0 resets the state to IDLE and sends snapshot, picture-in-picture and speed
 * notifications. Kind 1 enters picture-in-picture on API levels below 31 when auto-enter is on and
 * the player's x0() holds. Any other kind runs a Function0 and completes a CompletableFuture with
 * its result or its failure.
 */
package app.player;

import android.app.Activity;
import android.os.Build;

import java.util.concurrent.CompletableFuture;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import picture.PipSupport;
import pip.PipCheck;
import gartenia.player.pigeon.PlaybackState;

public final class PlayerActionTask implements Function0 {
    public final int kind;
    /**
     * A PlayerBridge for kinds 0 and 1, the Function0 to run for any other kind.
     */
    public final Object destination;
    /**
     * A PlayerState for kinds 0 and 1, the CompletableFuture to complete for any other kind.
     */
    public final Object value;

    /**
     * Arguments come as value, kind, destination, which differs from the field order.
     */
    public PlayerActionTask(Object value, int kind, Object destination) {
        this.kind = kind;
        this.value = value;
        this.destination = destination;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PlayerState playerState = (PlayerState) this.value;
                PlayerBridge playerBridge = (PlayerBridge) this.destination;
                playerState.getClass();
                // The state changes before the notifications go out, so they are built from the
                // IDLE state.
                playerState.playbackState = PlaybackState.IDLE;
                playerBridge.notifyPlayerSnapshot(playerState);
                playerBridge.notifyPictureInPictureChanged(playerState);
                playerBridge.notifyPlaybackSpeedChanged(playerState);
                return Unit.INSTANCE;
            case 1:
                PlayerState playerState2 = (PlayerState) this.value;
                PlayerBridge playerBridge2 = (PlayerBridge) this.destination;
                if (!playerState2.disposed && playerState2.autoEnterPip && playerState2.player.x0()) {
                    playerBridge2.getClass();
                    Activity currentActivity = PlayerBridge.getCurrentActivity();
                    if (currentActivity != null) {
                        PipCheck canEnterPip = PipSupport.canEnterPip(currentActivity, playerState2.autoEnterPip);
                        // From API 31 on, auto-enter is handled by the PiP params builder.
                        if (canEnterPip.supported && !canEnterPip.active && Build.VERSION.SDK_INT < 31) {
                            try {
                                // A failure while entering is caught and dropped; the change
                                // notification below is still sent.
                                PipSupport.enterPip(currentActivity, playerState2.autoEnterPip, PlayerBridge.getPictureInPictureAspectRatio(playerState2));
                            } catch (Throwable e) {
                                ResultKt.createFailure(e);
                            }
                            playerBridge2.notifyPictureInPictureChanged(playerState2);
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                CompletableFuture completableFuture = (CompletableFuture) this.value;
                Function0 function0 = (Function0) this.destination;
                try {
                    // Anything the function throws, checked or not, completes the future
                    // exceptionally instead of escaping invoke, so a caller waiting on the future
                    // sees the failure.
                    completableFuture.complete(function0.invoke());
                } catch (Throwable e2) {
                    completableFuture.completeExceptionally(e2);
                }
                return Unit.INSTANCE;
        }
    }
}
