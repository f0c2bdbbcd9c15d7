package app.player2;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

/**
 * Kinds 0 and 3 do the same work. Kind 1 refreshes the screen-on flag and picture-in-picture state
 * for the active session. Kind 2 passes null for the screen-on flag. Any other kind reports
 * "foreground" with the current activity.
 */
public final class LifecycleAction implements Function0 {

    public final int kind;
    public final PlayerController controller;

    public LifecycleAction(PlayerController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                w3.e displayMode = this.controller.displayModeController;
                // The flag is set even when no activity is held.
                displayMode.e = true;
                Activity activity = displayMode.c;
                if (activity != null) {
                    w3.e.g(activity, displayMode.d);
                    // c is cleared after use, so a repeat does not call g again for the same
                    // activity.
                    displayMode.c = null;
                    break;
                }
                break;
            case 1:
                PlaybackState playbackState = this.controller.activeSession;
                if (playbackState != null) {
                    this.controller.updateScreenOnFlag(playbackState);
                    this.controller.notifyPictureInPictureChanged(playbackState);
                    break;
                }
                break;
            case 2:
                this.controller.updateScreenOnFlag(null);
                break;
            case 3:
                w3.e displayMode2 = this.controller.displayModeController;
                displayMode2.e = true;
                Activity activity2 = displayMode2.c;
                if (activity2 != null) {
                    w3.e.g(activity2, displayMode2.d);
                    displayMode2.c = null;
                    break;
                }
                break;
            default:
                this.controller.displayModeController.e(PlayerController.getCurrentActivity(), "foreground");
                break;
        }
        return m4.i_2.a;
    }
}
