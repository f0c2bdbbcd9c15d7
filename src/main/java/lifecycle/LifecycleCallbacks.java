package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.player.PlayerBridge;
import app.player2.LifecycleAction;

import flutter.plugin.SessionPlugin;

import java.lang.ref.WeakReference;

/**
 * Activity lifecycle callbacks of SessionPlugin (kind 1). For the plug-in's activity only: start
 * reapplies the display mode, stop restores the original one, resume and pause refresh the
 * keep-screen-on flag and resend the picture-in-picture state.
 */
public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final SessionPlugin plugin;

    public LifecycleCallbacks(int kind, SessionPlugin plugin) {
        this.plugin = plugin;
    }

    // Runs LifecycleAction of the given kind when the activity is the plug-in's and a controller exists.
    private void run(Activity activity, int actionKind) {
        PlayerBridge handler = plugin.handler;
        WeakReference reference = SessionPlugin.activityRef;
        if (handler != null && reference != null && reference.get() == activity) {
            handler.runOnMainThread(new LifecycleAction(handler, actionKind));
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        run(activity, 4);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        run(activity, 1);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        run(activity, 1);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        run(activity, 0);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
