package app.player2;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

/**
 * kind 0 hands the activity to displayModeController. kind 1 releases the screen-on flag and then
 * re-sends picture-in-picture state if a session is active. Any other kind only releases the flag.
 */
public final class ActivityAttachAction implements Function0 {

    public final int kind;
    public final PlayerController controller;
    public final Activity activity;

    public ActivityAttachAction(PlayerController controller, Activity activity, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.controller.displayModeController.e(this.activity, "activity attached");
                break;
            case 1:
                this.controller.releaseScreenOnFlag(this.activity);
                PlaybackState playbackState = this.controller.activeSession;
                if (playbackState != null) {
                    this.controller.notifyPictureInPictureChanged(playbackState);
                    break;
                }
                break;
            default:
                this.controller.releaseScreenOnFlag(this.activity);
                break;
        }
        return m4.i_2.a;
    }
}
