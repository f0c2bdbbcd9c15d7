package plugins;

import android.content.Context;

import io.flutter.embedding.engine.renderer.j_2;
import messenger.BinaryMessenger;

/** Stand-in for the Flutter embedding's plug-in binding: what the engine hands a plug-in. */
public final class FlutterPluginBinding {
    public final Context applicationContext;
    public final BinaryMessenger binaryMessenger;
    public final j_2 textureRegistry;

    public FlutterPluginBinding(Context applicationContext, BinaryMessenger binaryMessenger, j_2 textureRegistry) {
        this.applicationContext = applicationContext;
        this.binaryMessenger = binaryMessenger;
        this.textureRegistry = textureRegistry;
    }
}
