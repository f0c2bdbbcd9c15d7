/*
 * Ties one PlayerManager to the Flutter engine's lifetime: attaching builds the manager and
 * registers the Pigeon host handler around it, and detaching unregisters the handler and disposes
 * the manager.
 */
package video;

import callbacks.ImageDecoderBase;

import messages.FlutterApi;

import messages.PigeonApi;

import messages.PigeonCodecs;

import plugins.FlutterPlugin;

import plugins.FlutterPluginBinding;

import android.content.Context;

import io.flutter.embedding.engine.renderer.j_2;

public final class VideoPlayerPlugin implements FlutterPlugin {

    public PlayerManager manager = null;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        FlutterApi api = new FlutterApi(binding.binaryMessenger);
        Context context = binding.applicationContext;
        j_2 tr = binding.textureRegistry;
        manager = new PlayerManager(context, tr, api);
        PigeonApi.setUp(PigeonCodecs.standard, binding.binaryMessenger, new ImageDecoderBase(2, manager));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        PigeonApi.setUp(PigeonCodecs.standard, binding.binaryMessenger, null);
        // The null check covers a detach without a prior attach, and clearing the field afterwards
        // makes a repeated detach skip dispose.
        if (manager != null) manager.dispose();
        manager = null;
    }
}
