/*
 * Connects the player host API to a binaryMessenger. setUp builds fifteen channels, each named by
 * the fixed dev.flutter.pigeon.gartenia_player.GarteniaPlayerHostApi prefix plus a method name,
 * and passes each to H with either a PigeonHandler wrapping the PlayerApiImpl or null. Every
 * channel takes its codec from getCodec, whose Lazy holder is set up in the static initializer
 * beside the single shared instance, so the codec is built once and shared. setUp needs a non-null
 * instance and messenger; only api may be null.
 */
package gartenia.player.pigeon;

import Y3.v_2;

import app.pigeon.PigeonHandler;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import messaging.MessageCodec;

import player.PlayerApiImpl;

public final class PlayerHostApi {

    /**
     * The one shared instance, also exposed as PlayerApis.HOST_API; the class has no instance
     * fields, so setUp uses its instance argument only for a null check.
     */
    public static final PlayerHostApi instance;

    static {
        // instance is assigned before codecLazy in this block; the Lazy defers producing the codec
        // until getValue is first called.
        instance = new PlayerHostApi();
        codecLazy = LazyKt.lazy(new LazyInitializer(6));
    }

    /**
     * Declared after the static block yet assigned inside it; a field with no initializer of its
     * own is not reset afterwards, so the value set in the block stands.
     */
    public static final Lazy codecLazy;

    /**
     * The first call computes the codec through the Lazy and caches it; later calls, including the
     * fifteen made in setUp, return that same object.
     */
    public static MessageCodec getCodec() {
        return (MessageCodec) codecLazy.getValue();
    }

    /** Registers a handler on every host API channel, or clears the handlers when api is null. */
    public static void setUp(PlayerHostApi instance, O4.f_2 binaryMessenger, PlayerApiImpl api) {
        // Dereferences instance so that a null argument throws NullPointerException before any
        // channel is created.
        instance.getClass();
        Intrinsics.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        String str = "";
        if ("".length() > 0) {
            str = ".".concat("");
        }
        // Each block pairs one full channel name with one PigeonHandler number; the fifteen
        // numbers, 0 to 14 each used once, do not follow block order, so a moved or added block
        // must keep each number beside its own channel name.
        v_2 createOrReplacePlayerChannel = new v_2(binaryMessenger, Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerHostApi.createOrReplacePlayer", str), getCodec(), null);
        // When api is null the channel is still built with the same name and codec, and H receives
        // null in place of a handler.
        if (api != null) {
            createOrReplacePlayerChannel.H(new PigeonHandler(api, 7));
        } else {
            createOrReplacePlayerChannel.H(null);
        }
        v_2 setSourceChannel = new v_2(binaryMessenger, Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerHostApi.setSource", str), getCodec(), null);
        if (api != null) {
            setSourceChannel.H(new PigeonHandler(api, 13));
        } else {
            setSourceChannel.H(null);
        }
        v_2 initializeChannel = new v_2(binaryMessenger, Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerHostApi.initialize", str), getCodec(), null);
        if (api != null) {
            initializeChannel.H(new PigeonHandler(api, 14));
        } else {
            initializeChannel.H(null);
        }
        v_2 cancelInitializeChannel = new v_2(binaryMessenger, Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerHostApi.cancelInitialize", str), getCodec(), null);
        if (api != null) {
            cancelInitializeChannel.H(new PigeonHandler(api, 0));
        } else {
            cancelInitializeChannel.H(null);
        }
        v_2 playChannel = new v_2(binaryMessenger, Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerHostApi.play", str), getCodec(), null);
        if (api != null) {
            playChannel.H(new PigeonHandler(api, 1));
        } else {
            playChannel.H(null);
        }
        v_2 pauseChannel = new v_2(binaryMessenger, Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerHostApi.pause", str), getCodec(), null);
        if (api != null) {
            pauseChannel.H(new PigeonHandler(api, 2));
        } else {
            pauseChannel.H(null);
        }
        v_2 seekToChannel = new v_2(binaryMessenger, Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerHostApi.seekTo", str), getCodec(), null);
        if (api != null) {
            seekToChannel.H(new PigeonHandler(api, 3));
        } else {
            seekToChannel.H(null);
        }
        v_2 setLoopEnabledChannel = new v_2(binaryMessenger, Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerHostApi.setLoopEnabled", str), getCodec(), null);
        if (api != null) {
            setLoopEnabledChannel.H(new PigeonHandler(api, 4));
        } else {
            setLoopEnabledChannel.H(null);
        }
        v_2 setQualityChannel = new v_2(binaryMessenger, Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerHostApi.setQuality", str), getCodec(), null);
        if (api != null) {
            setQualityChannel.H(new PigeonHandler(api, 5));
        } else {
            setQualityChannel.H(null);
        }
        v_2 setAudioTrackChannel = new v_2(binaryMessenger, Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerHostApi.setAudioTrack", str), getCodec(), null);
        if (api != null) {
            setAudioTrackChannel.H(new PigeonHandler(api, 6));
        } else {
            setAudioTrackChannel.H(null);
        }
        v_2 setPlaybackSpeedChannel = new v_2(binaryMessenger, Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerHostApi.setPlaybackSpeed", str), getCodec(), null);
        if (api != null) {
            setPlaybackSpeedChannel.H(new PigeonHandler(api, 8));
        } else {
            setPlaybackSpeedChannel.H(null);
        }
        v_2 enterPictureInPictureChannel = new v_2(binaryMessenger, Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerHostApi.enterPictureInPicture", str), getCodec(), null);
        if (api != null) {
            enterPictureInPictureChannel.H(new PigeonHandler(api, 9));
        } else {
            enterPictureInPictureChannel.H(null);
        }
        v_2 setPictureInPictureAutoEnterChannel = new v_2(binaryMessenger, Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerHostApi.setPictureInPictureAutoEnter", str), getCodec(), null);
        if (api != null) {
            setPictureInPictureAutoEnterChannel.H(new PigeonHandler(api, 10));
        } else {
            setPictureInPictureAutoEnterChannel.H(null);
        }
        v_2 setMediaSessionChannel = new v_2(binaryMessenger, Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerHostApi.setMediaSession", str), getCodec(), null);
        if (api != null) {
            setMediaSessionChannel.H(new PigeonHandler(api, 11));
        } else {
            setMediaSessionChannel.H(null);
        }
        v_2 disposePlayerChannel = new v_2(binaryMessenger, Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerHostApi.disposePlayer", str), getCodec(), null);
        if (api != null) {
            disposePlayerChannel.H(new PigeonHandler(api, 12));
        } else {
            disposePlayerChannel.H(null);
        }
    }
}
