package framerate;

import android.app.Activity;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import kotlin.Pair;

/**
 * Display-mode state of the frame-rate matching, kept across PlayerBridge.applyFrameRate calls:
 * the base mode (the display's mode before matching), the applied mode, the activity whose
 * window carries the applied mode and that window's original preferred mode id. While suspended
 * (the activity is stopped) decisions are recorded but no window is changed.
 */
public final class FrameRateController {

    public DisplayModeInfo baseMode;
    public DisplayModeInfo appliedMode;
    /**
     * Left by reset: the mode that was applied and the base mode under it. The display may still
     * show the applied mode for a moment after the window gives it up, so the next decision takes
     * the old base mode when the active mode has this id.
     */
    public Integer pendingBaseModeId;
    public DisplayModeInfo pendingBaseMode;
    public Activity ownerActivity;
    public int originalModeId;
    public boolean suspended;

    /**
     * A decision that leaves the display alone: field y holds the rejection, field D no base mode.
     */
    public static Q4.b_2 rejection(FrameRateDecisionReason reason) {
        return new Q4.b_2(new FrameRateRejected(reason), 20, null);
    }

    /**
     * The display's active mode (x) and its supported modes (y). Throws where the display cannot
     * report its modes.
     */
    public static Pair readDisplayModes(Display display) {
        ArrayList modes = new ArrayList();
        for (Display.Mode mode : display.getSupportedModes()) {
            modes.add(toInfo(mode));
        }
        return new Pair(toInfo(display.getMode()), modes);
    }

    private static DisplayModeInfo toInfo(Display.Mode mode) {
        ArrayList alternativeRates = new ArrayList();
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            for (float rate : mode.getAlternativeRefreshRates()) {
                alternativeRates.add(Float.valueOf(rate));
            }
        }
        return new DisplayModeInfo(mode.getModeId(), mode.getPhysicalWidth(), mode.getPhysicalHeight(), mode.getRefreshRate(), alternativeRates);
    }

    /**
     * The preferred display mode id of the activity's window (0 when it has none), or null
     * without a window.
     */
    public static Integer currentPreferredModeId(Activity activity) {
        Window window = activity.getWindow();
        if (window == null) {
            return null;
        }
        return Integer.valueOf(window.getAttributes().preferredDisplayModeId);
    }

    /**
     * Sets the window's preferred display mode id (0 gives the choice back to the system).
     * Returns false when the window cannot take it.
     */
    public static boolean applyPreferredMode(Activity activity, int modeId) {
        try {
            Window window = activity.getWindow();
            if (window == null) {
                return false;
            }
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.preferredDisplayModeId = modeId;
            window.setAttributes(attributes);
            return true;
        } catch (Throwable error) {
            return false;
        }
    }

    /**
     * Gives the owner's window its original mode back and forgets the owner.
     */
    private void restoreOwner() {
        Activity owner = this.ownerActivity;
        if (owner != null) {
            applyPreferredMode(owner, this.originalModeId);
            this.ownerActivity = null;
        }
    }

    public final void log(String message) {
        Log.d("FrameRateController", message);
    }

    /**
     * An activity is (again) in front: matching resumes and an applied mode moves to its window.
     */
    public final void attach(Activity activity, String reason) {
        this.suspended = false;
        DisplayModeInfo mode = this.appliedMode;
        if (activity == null || mode == null) {
            return;
        }
        if (this.ownerActivity != activity) {
            restoreOwner();
        }
        if (this.ownerActivity == null) {
            Integer original = currentPreferredModeId(activity);
            this.originalModeId = original != null ? original.intValue() : 0;
        }
        if (applyPreferredMode(activity, mode.modeId)) {
            this.ownerActivity = activity;
        }
        log(reason + ": mode " + mode.modeId);
    }

    /**
     * Ends matching for the current source: the owner's window gets its original mode back and
     * the decisions are forgotten.
     */
    public final void reset(String reason) {
        restoreOwner();
        DisplayModeInfo applied = this.appliedMode;
        if (applied != null) {
            this.pendingBaseModeId = Integer.valueOf(applied.modeId);
            this.pendingBaseMode = this.baseMode;
            log(reason + ": restored");
        }
        this.baseMode = null;
        this.appliedMode = null;
    }
}
