/*
 * Applies one of two per-session settings, chosen by mode, after PlayerBridge.ensureSessionActive
 * is called with the texture and view ids. Mode 0 stores the picture-in-picture auto-enter flag in
 * state.initialized and pushes it to the activity on API 31 and later. Any other mode toggles
 * looping on the player and publishes a snapshot when the value changes.
 */
package app.player2;

import app.player.PlayerBridge;

import a0.B_2;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.os.Build;
import android.util.Rational;

import gartenia.player.pigeon.PlayerStatus;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import pip.PipParams;

public final class PipSettingAction implements Function0 {
    public final int mode;
    public final PlayerBridge controller;
    public final PlaybackState state;
    public final long textureId;
    public final long viewId;
    public final boolean enabled;

    public PipSettingAction(PlayerBridge controller, PlaybackState state, long textureId, long viewId, boolean enabled, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.state = state;
        this.textureId = textureId;
        this.viewId = viewId;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        int n = this.mode;
        PlaybackState state = this.state;
        PlayerBridge garteniaPlayerController = this.controller;
        long j = this.viewId;
        long j2 = this.textureId;
        switch (n) {
            case 0: {
                // The flag is stored even without an activity or below API 31, so DeferredAction
                // and TrackFormatAction later read the current value from state.initialized.
                PlayerBridge.ensureSessionActive(state, j2, j);
                state.initialized = this.enabled;
                Activity activity = PlayerBridge.getCurrentActivity();
                Rational rational = PlayerBridge.getPictureInPictureAspectRatio(state);
                if (Build.VERSION.SDK_INT >= 31 && activity != null) {
                    final PictureInPictureParams.Builder autoEnterEnabled = PipParams.newBuilder().setAutoEnterEnabled(this.enabled);
                    // A null ratio leaves the builder's aspect ratio unset instead of passing
                    // null.
                    if (rational != null) {
                        PipParams.setAspectRatio(autoEnterEnabled, rational);
                    }
                    activity.setPictureInPictureParams(autoEnterEnabled.build());
                }
                garteniaPlayerController.notifyPictureInPictureChanged(state);
                return Unit.INSTANCE;
            }
            default: {
                PlayerBridge.ensureSessionActive(state, j2, j);
                final B_2 player = state.player;
                final boolean looping = state.looping;
                final boolean e = this.enabled;
                // Nothing happens, not even a snapshot, when the requested value already matches;
                // enabling twice calls T(1) only once.
                if (looping != e) {
                    state.looping = e;
                    player.T(e ? 1 : 0);
                    // Turning looping on while player.K() returns 4 calls C0(0L, 5) and B(true)
                    // and sets status PLAYING; turning it off never changes status.
                    if (e && player.K() == 4) {
                        player.C0(0L, 5);
                        player.B(true);
                        player.B(true);
                        state.playerStatus = PlayerStatus.PLAYING;
                    }
                    garteniaPlayerController.publishSnapshot(state);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
