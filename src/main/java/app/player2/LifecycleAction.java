/*
 * Runs one lifecycle step on PlayerBridge, chosen by kind. Kinds 0 and 3 do the same thing: they
 * mark frameRateController suspended and, if it has an owner activity, apply originalModeId to
 * that activity and drop it. Kind 1 refreshes screen-on and picture-in-picture for the current
 * session. Kind 2 passes null to updateScreenOn. Any other kind attaches the current activity with
 * the reason "foreground".
 */
package app.player2;

import app.player.PlayerBridge;

import android.app.Activity;

import framerate.FrameRateController;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class LifecycleAction implements Function0 {

    public final int kind;
    public final PlayerBridge controller;

    public LifecycleAction(PlayerBridge controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                FrameRateController displayMode = this.controller.frameRateController;
                // suspended is set even when there is no owner activity. After the first restore,
                // ownerActivity is null, so a repeat run only sets the flag again.
                displayMode.suspended = true;
                Activity activity = displayMode.ownerActivity;
                if (activity != null) {
                    FrameRateController.applyPreferredMode(activity, displayMode.originalModeId);
                    displayMode.ownerActivity = null;
                    break;
                }
                break;
            case 1:
                PlaybackState playbackState = this.controller.currentSession;
                // With no current session, kind 1 does nothing.
                if (playbackState != null) {
                    this.controller.updateScreenOn(playbackState);
                    this.controller.notifyPictureInPictureChanged(playbackState);
                    break;
                }
                break;
            case 2:
                this.controller.updateScreenOn(null);
                break;
            case 3:
                FrameRateController displayMode2 = this.controller.frameRateController;
                displayMode2.suspended = true;
                Activity activity2 = displayMode2.ownerActivity;
                if (activity2 != null) {
                    FrameRateController.applyPreferredMode(activity2, displayMode2.originalModeId);
                    displayMode2.ownerActivity = null;
                    break;
                }
                break;
            default:
                this.controller.frameRateController.attach(PlayerBridge.getCurrentActivity(), "foreground");
                break;
        }
        return Unit.INSTANCE;
    }
}
