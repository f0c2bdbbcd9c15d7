package engine;

import android.app.Activity;

import java.util.HashSet;

import activity.ActivityPluginBinding;

/**
 * Stand-in for the Flutter embedding's activity binding: the activity and the listeners that
 * plug-ins add for its user-leave hints and results.
 */
public final class ActivityBindingImpl implements ActivityPluginBinding {
    public final Activity activity;
    public final HashSet activityListeners = new HashSet();
    public final HashSet requestListeners = new HashSet();

    public ActivityBindingImpl(Activity activity) {
        this.activity = activity;
    }
}
