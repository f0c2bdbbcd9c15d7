/*
 * Ties one PlayerBridge to both the engine lifecycle and the activity lifecycle. Engine attach
 * builds the bridge and registers a PlayerApiImpl for it on the binary messenger. Each activity
 * attach adds this plugin's listeners to the binding and registers application lifecycle callbacks
 * once. It then posts attach actions to the bridge. Each activity detach runs release, which
 * undoes those registrations and posts detach actions. Engine detach runs release too, then
 * disposes any current session, shuts the bridge's executor down and drops the bridge.
 */
package flutter.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import activity.ActivityAware;
import activity.ActivityPluginBinding;

import player.PlayerApiImpl;

import gartenia.player.pigeon.HostApiHolder;
import gartenia.player.pigeon.PlayerHostApi;


import engine.ActivityBindingImpl;

import lifecycle.LifecycleCallbacks;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import messenger.BinaryMessenger;

import app.player2.ActivityAttachAction;
import app.player2.LifecycleAction;
import app.player2.PlaybackState;
import app.player.PlayerBridge;

import plugins.FlutterPlugin;
import plugins.FlutterPluginBinding;

/**
 * Connects one PlayerBridge to the engine lifecycle and the activity lifecycle. handler is
 * non-null only between onAttachedToEngine and onDetachedFromEngine.
 */
public final class SessionPlugin implements FlutterPlugin, ActivityAware {

    // Activity of the most recent activity binding.
    public static volatile WeakReference activityRef;

    /**
     * These three listeners are created once per plugin instance, so the same objects can be added
     * and later removed from successive bindings.
     */
    public final ActivityLifecycleListener activityListener = new ActivityLifecycleListener(this);
    public final PermissionResultListener helper = new PermissionResultListener(26);
    public final LifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks(1, this);
    public PlayerBridge handler;
    public Application application;
    public ActivityPluginBinding binding;

    // Unregisters all listeners from the current activity binding and tells the player the activity is gone.
    public final void release() {
        // With no current binding the method does nothing, so a second call after a detach is
        // harmless.
        ActivityPluginBinding activityPluginBinding = binding;
        if (activityPluginBinding != null) {
            ActivityLifecycleListener activityListener = this.activityListener;
            ActivityBindingImpl activityBindingImpl = (ActivityBindingImpl) activityPluginBinding;
            ((HashSet) activityBindingImpl.activityListeners).remove(activityListener);
            PermissionResultListener g2 = this.helper;
            ((HashSet) activityBindingImpl.requestListeners).remove(g2);
            Application application = this.application;
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
            }
            this.application = null;
            WeakReference wr = activityRef;
            Activity activity = wr != null ? (Activity) wr.get() : null;
            // Because activityRef is static, it is cleared only while it still points at this
            // binding's activity, so a reference stored by a later attach survives.
            if (activity == (Activity) activityBindingImpl.activity) {
                activityRef = null;
            }
            this.binding = null;
            PlayerBridge handler = this.handler;
            if (handler != null) {
                // The current activity is read before any action is queued, and the same value
                // goes to the attach action. When a session exists, that action runs through the
                // session's handlerHolder; otherwise it runs on the main thread.
                Activity currentActivity = PlayerBridge.getCurrentActivity();
                handler.runOnMainThread(new LifecycleAction(handler, 3));
                if (handler.currentSession != null) {
                    handler.currentSession.handlerHolder.execute(new ActivityAttachAction(handler, currentActivity, 1));
                } else {
                    handler.runOnMainThread(new ActivityAttachAction(handler, currentActivity, 2));
                }
            }
        }
    }

    @Override
    public final void onAttachedToActivity(ActivityPluginBinding binding) {
        Activity activity;
        // The binding is stored first so that release can later remove exactly the listeners added
        // here.
        this.binding = binding;
        activityRef = new WeakReference((Activity) ((ActivityBindingImpl) binding).activity);
        ActivityLifecycleListener activityListener = this.activityListener;
        ((HashSet) ((ActivityBindingImpl) binding).activityListeners).add(activityListener);
        PermissionResultListener g2 = this.helper;
        ((HashSet) ((ActivityBindingImpl) binding).requestListeners).add(g2);
        // Lifecycle callbacks are registered only while no application is held. If getApplication
        // returns null, the field stays null and the next attach tries again.
        if (this.application == null) {
            Application application = ((Activity) ((ActivityBindingImpl) binding).activity).getApplication();
            if (application != null) {
                application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
            }
            this.application = application;
        }
        // Before onAttachedToEngine, or after onDetachedFromEngine, there is no bridge, so only
        // the listener wiring above takes place.
        PlayerBridge handler = this.handler;
        if (handler != null) {
            activity = (Activity) ((ActivityBindingImpl) binding).activity;
            handler.runOnMainThread(new ActivityAttachAction(handler, activity, 0));
            if (handler.currentSession != null) {
                handler.currentSession.handlerHolder.execute(new LifecycleAction(handler, 1));
            } else {
                handler.runOnMainThread(new LifecycleAction(handler, 2));
            }
        }
    }

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        PlayerHostApi pluginChannel;
        Context applicationContext;
        io.flutter.embedding.engine.renderer.j_2 textureRegistry;
        BinaryMessenger binaryMessenger = flutterPluginBinding.binaryMessenger;
        HostApiHolder channelHandler = new HostApiHolder(binaryMessenger);
        applicationContext = flutterPluginBinding.applicationContext;
        textureRegistry = flutterPluginBinding.textureRegistry;
        // A fresh bridge is built on every engine attach from the engine's application context,
        // texture registry and a HostApiHolder on the same messenger.
        this.handler = new PlayerBridge(applicationContext, textureRegistry, channelHandler);
        pluginChannel = PlayerHostApi.instance;
        PlayerHostApi.setUp(pluginChannel, binaryMessenger, new PlayerApiImpl(this.handler));
    }

    /**
     * Both detach paths run the same teardown, so a configuration change fully unwires this
     * binding before onReattachedToActivityForConfigChanges wires up the new one.
     */
    @Override
    public final void onDetachedFromActivity() {
        release();
    }

    @Override
    public final void onDetachedFromActivityForConfigChanges() {
        release();
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding flutterPluginBinding) {
        PlayerHostApi pluginChannel;
        BinaryMessenger binaryMessenger = flutterPluginBinding.binaryMessenger;
        // Release runs before the bridge is torn down, so the detach actions it queues still find
        // a live bridge and executor.
        release();
        pluginChannel = PlayerHostApi.instance;
        // Replaces the PlayerApiImpl registered in onAttachedToEngine with null on the same
        // messenger.
        PlayerHostApi.setUp(pluginChannel, binaryMessenger, null);
        PlayerBridge player = this.handler;
        if (player != null) {
            PlaybackState playerState = player.currentSession;
            if (playerState != null) {
                player.disposeSession(playerState, true);
            }
            // shutdownNow interrupts running tasks and drops queued ones, so the bridge cannot be
            // reused. That is why the field is cleared right after.
            player.executor.shutdownNow();
        }
        this.handler = null;
    }

    @Override
    public final void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        // The earlier config-change detach has already set application back to null, so this call
        // registers the lifecycle callbacks again.
        this.onAttachedToActivity(binding);
    }
}
