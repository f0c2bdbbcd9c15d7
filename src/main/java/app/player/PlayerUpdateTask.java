/*
 * Applies one of two boolean settings from the Dart side after PlayerBridge.ensureSessionActive is
 * called with the task's generation and session id. Kind 0 stores the auto-enter
 * picture-in-picture flag, pushes matching params to the current activity on API 31 and above, and
 * reports the change. Any other kind changes play-when-ready, passing it to the player as 1 or 0,
 * restarting ended playback when enabled, and sends a snapshot only when the value actually
 * changed.
 */
package app.player;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.os.Build;
import android.util.Rational;

import compat.PipCompat;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import gartenia.player.pigeon.PlaybackState;

public final class PlayerUpdateTask implements Function0 {
    public final int kind;
    public final PlayerBridge controller;
    /**
     * Passed with sessionId to ensureSessionActive before any change is made.
     */
    public final long generation;
    public final PlayerState state;
    public final long sessionId;
    public final boolean value;

    public PlayerUpdateTask(PlayerBridge playerBridge, PlayerState playerState, long generation, long sessionId, boolean value, int kind) {
        this.kind = kind;
        this.controller = playerBridge;
        this.state = playerState;
        this.generation = generation;
        this.sessionId = sessionId;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PlayerState playerState = this.state;
                // The check runs before any field is written, so if it throws, the state is left
                // as it was.
                PlayerBridge.ensureSessionActive(playerState, this.generation, this.sessionId);
                PlayerState playerState2 = this.state;
                boolean enabled = playerState2.autoEnterPip = this.value;
                Activity currentActivity = PlayerBridge.getCurrentActivity();
                Rational pictureInPictureAspectRatio = PlayerBridge.getPictureInPictureAspectRatio(playerState);
                PlayerBridge playerBridge = this.controller;
                Activity activity = currentActivity;
                if (Build.VERSION.SDK_INT >= 31) {
                    if (activity != null) {
                        // Unlike FormatChangeTask, which always passes true, this passes the new
                        // flag, so turning the setting off also turns auto-enter off in the
                        // params.
                        PictureInPictureParams.Builder newBuilder = PipCompat.newBuilder().setAutoEnterEnabled(enabled);
                        Intrinsics.checkNotNullExpressionValue(newBuilder, "setAutoEnterEnabled(...)");
                        if (pictureInPictureAspectRatio != null) {
                            PipCompat.setAspectRatio(newBuilder, pictureInPictureAspectRatio);
                        }
                        activity.setPictureInPictureParams(newBuilder.build());
                    }
                }
                // Sent on every API level, and also when there is no current activity.
                playerBridge.notifyPictureInPictureChanged(playerState);
                return Unit.INSTANCE;
            default:
                PlayerState playerState3 = this.state;
                PlayerBridge playerBridge2 = this.controller;
                PlayerBridge.ensureSessionActive(playerState3, this.generation, this.sessionId);
                q0.z_2 player = playerState3.player;
                // Setting the value it already has does nothing: the player is not touched and no
                // snapshot is sent.
                if (playerState3.playWhenReady != this.value) {
                    playerState3.playWhenReady = this.value;
                    player.T(this.value ? 1 : 0);
                    // Restart from the beginning when enabled after playback has ended.
                    if (this.value && player.K() == 4) {
                        player.C0(0L, 5);
                        player.B(true);
                        player.B(true);
                        // Only this restart path writes playbackState; otherwise the task leaves
                        // it unchanged.
                        playerState3.playbackState = PlaybackState.PLAYING;
                    }
                    playerBridge2.notifyPlayerSnapshot(playerState3);
                }
                return Unit.INSTANCE;
        }
    }
}
