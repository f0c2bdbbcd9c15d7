package app.player2;

import app.player.PlayerBridge;

import android.app.Activity;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * kind 0 hands the activity to frameRateController. kind 1 releases the screen-on flag and then
 * re-sends picture-in-picture state if a session is active. Any other kind only releases the flag.
 */
public final class ActivityAttachAction implements Function0 {

    public final int kind;
    public final PlayerBridge controller;
    public final Activity activity;

    public ActivityAttachAction(PlayerBridge controller, Activity activity, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.controller.frameRateController.attach(this.activity, "activity attached");
                break;
            case 1:
                this.controller.releaseScreenOn(this.activity);
                PlaybackState playbackState = this.controller.currentSession;
                if (playbackState != null) {
                    this.controller.notifyPictureInPictureChanged(playbackState);
                    break;
                }
                break;
            default:
                this.controller.releaseScreenOn(this.activity);
                break;
        }
        return Unit.INSTANCE;
    }
}
