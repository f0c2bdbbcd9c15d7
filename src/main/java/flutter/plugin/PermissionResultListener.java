package flutter.plugin;

import activity.RequestPermissionsResultListener;

/**
 * Listener merged under one name; kind 26 is SessionPlugin's permission result listener. The
 * player asks for no permission, so it handles no result and leaves each to the other plug-ins.
 */
public final class PermissionResultListener implements RequestPermissionsResultListener {

    public PermissionResultListener(int kind) {
    }

    @Override
    public final boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return false;
    }
}
