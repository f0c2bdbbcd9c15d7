package activity;

/**
 * Stand-in for the Flutter embedding's permission result listener that plug-ins add to the
 * activity binding; true when the listener handled the result.
 */
public interface RequestPermissionsResultListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
