package pip;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Rational;

import pip.PipSupportInfo;
import pip.PipParams;

/**
 * Picture-in-picture support check and entry for an activity.
 */
public final class PictureInPicture {

    /**
     * ActivityInfo's flag for android:supportsPictureInPicture in the manifest.
     */
    public static final int FLAG_SUPPORTS_PICTURE_IN_PICTURE = 0x400000;

    /**
     * Not supported without an activity, below API 26 or without the system feature; not
     * available when the activity does not declare support in the manifest.
     */
    public static PipSupportInfo supportInfo(Activity activity, boolean autoEnterEnabled) {
        if (activity == null) {
            return new PipSupportInfo(false, false, false, autoEnterEnabled, "activity_unavailable");
        }
        if (Build.VERSION.SDK_INT < 26) {
            return new PipSupportInfo(false, false, false, autoEnterEnabled, "api_level");
        }
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            return new PipSupportInfo(false, false, false, autoEnterEnabled, "feature_missing");
        }
        boolean active = activity.isInPictureInPictureMode();
        boolean declared;
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            declared = (info.flags & FLAG_SUPPORTS_PICTURE_IN_PICTURE) != 0;
        } catch (PackageManager.NameNotFoundException error) {
            declared = false;
        }
        if (!declared) {
            return new PipSupportInfo(true, false, active, autoEnterEnabled, "manifest_missing");
        }
        return new PipSupportInfo(true, true, active, autoEnterEnabled, null);
    }

    /**
     * Asks the activity to enter picture-in-picture with the aspect ratio (when known) and the
     * auto-enter flag (API 31 on). Returns whether the platform accepted.
     */
    public static boolean enter(Activity activity, boolean autoEnterEnabled, Rational aspectRatio) {
        PictureInPictureParams.Builder builder = PipParams.newBuilder();
        if (aspectRatio != null) {
            PipParams.setAspectRatio(builder, aspectRatio);
        }
        if (Build.VERSION.SDK_INT >= 31) {
            builder.setAutoEnterEnabled(autoEnterEnabled);
        }
        return activity.enterPictureInPictureMode(builder.build());
    }
}
