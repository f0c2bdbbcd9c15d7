/*
 * Connects the ad player to a Flutter engine. On attach it creates one `VideoPlayerManager` from
 * the binding's context, texture registry and messenger, and registers it as the host API handler
 * wrapped in `LocaleLabelFormatter`. On detach it removes that handler and disposes the manager's
 * session.
 */
package app.video;

import O4.f_2;

import android.content.Context;

import api.PlayerHostApi;
import api.PlayerHostApiCompanion;
import api.VastAdsPlayerFlutterApi;

import app.text.LocaleLabelFormatter;

import io.flutter.embedding.engine.renderer.j;

/**
 * Plugin entrypoint for the ad player.
 */
public final class VastAdsPlayerPlugin implements K4.b_2 {
    /** Manager that owns the current session. */
    public VideoPlayerManager manager;

    // region onAttachedToEngine
    @Override
    public final void onAttachedToEngine(K4.a_2 binding) {
        f_2 binaryMessenger = binding.c;
        VastAdsPlayerFlutterApi flutterApi = new VastAdsPlayerFlutterApi(binaryMessenger);
        Context context = binding.a;
        j textureRegistry = binding.d;
        VideoPlayerManager playerManager = manager = new VideoPlayerManager(context, textureRegistry, flutterApi);
        // The handler reaches the manager only through the wrapper's delegate field.
        PlayerHostApiCompanion.setUp(PlayerHostApi.Companion, binaryMessenger, new LocaleLabelFormatter(playerManager));
    }
    // endregion

    // region onDetachedFromEngine
    @Override
    public final void onDetachedFromEngine(K4.a_2 binding) {
        f_2 binaryMessenger = binding.c;
        // Passing null replaces the registered handler before the session is disposed.
        PlayerHostApiCompanion.setUp(PlayerHostApi.Companion, binaryMessenger, null);
        VideoPlayerManager manager = this.manager;
        if (manager != null) {
            manager.dispose();
        }
        // Cleared so that a second detach finds no manager and skips disposal.
        this.manager = null;
    }
    // endregion
}
