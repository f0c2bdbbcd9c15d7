package host;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.hardware.display.DisplayManagerGlobal;
import android.hardware.display.IDisplayManager;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.Display;
import android.view.WindowManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import activity.ActivityAware;
import activity.UserLeaveHintListener;
import engine.ActivityBindingImpl;
import io.flutter.embedding.engine.renderer.j_2;
import messaging.StandardMessageCodec;
import messenger.BinaryMessenger;
import plugins.FlutterPlugin;
import plugins.FlutterPluginBinding;

import static org.robolectric.Shadows.shadowOf;
import app.player2.MediaSessions;

/**
 * Does the engine's part for one plug-in: attaches it (and an activity where a line asks), sends
 * each script line's host API message encoded by the plug-in's own codec, pumps the main looper,
 * and prints every reply and every message that the plug-in sends, decoded.
 *
 * Script lines: attach | detach | activity [pip] | activity-detach | config-change |
 * feature pip|none | display RATE... | user-leave | stop | resume | window (see runDeviceLine) |
 * wait MS | decoder MIME (a video decoder for the player) | session-command
 * play|pause|seek MS|next|previous (a controller's command to the live media session) |
 * CHANNEL JSON-ARGS. In JSON, {"$type": N, "value": V} is the codec's custom type N;
 * ${base} stands for the project folder. Lines starting with # are skipped.
 */
public final class HostExample implements BinaryMessenger {
    public final FlutterPlugin plugin;
    public final StandardMessageCodec codec;
    public final String channelPrefix;
    public final List<String> output = new ArrayList<>();
    public final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    public final j_2 textureRegistry = new j_2();
    public FlutterPluginBinding binding;
    public ActivityController<? extends Activity> activityController;
    public ActivityBindingImpl activityBinding;

    public HostExample(FlutterPlugin plugin, StandardMessageCodec codec, String channelPrefix) {
        this.plugin = plugin;
        this.codec = codec;
        this.channelPrefix = channelPrefix;
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler != null) {
            handler.onMessage(message, callback);
            return;
        }
        print("<< " + channel.substring(channel.lastIndexOf('.') + 1) + " " + show(decode(message)));
        // Dart's side of a Flutter API answers with an empty list: success.
        if (callback != null) callback.reply(encode(new ArrayList<>()));
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    public void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    public void run(List<String> script) throws Exception {
        for (String raw : script) {
            String line = raw.trim().replace("${base}", System.getProperty("user.dir"));
            if (line.isEmpty() || line.startsWith("#")) continue;
            print("> " + line);
            run(line);
            pump();
        }
    }

    public void run(String line) throws Exception {
        String[] parts = line.split(" ", 2);
        if (runDeviceLine(parts)) return;
        switch (parts[0]) {
            case "attach":
                binding = new FlutterPluginBinding(RuntimeEnvironment.getApplication(), this, textureRegistry);
                plugin.onAttachedToEngine(binding);
                break;
            case "detach":
                plugin.onDetachedFromEngine(binding);
                break;
            case "activity":
                activityController = buildActivity(parts.length > 1 && parts[1].equals("pip"));
                activityBinding = new ActivityBindingImpl(activityController.get());
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
                break;
            case "activity-detach":
                ((ActivityAware) plugin).onDetachedFromActivity();
                break;
            case "config-change":
                ((ActivityAware) plugin).onDetachedFromActivityForConfigChanges();
                ((ActivityAware) plugin).onReattachedToActivityForConfigChanges(activityBinding);
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(parts[1])));
                break;
            case "decoder":
                // Robolectric lists no codecs: a decoder for this video MIME type lets the player play it.
                ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("decoder." + parts[1])
                        .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                                .setMediaFormat(MediaFormat.createVideoFormat(parts[1], 1920, 1080))
                                .setColorFormats(new int[] {0x7f420888}).build())
                        .build());
                break;
            case "session-command":
                sessionCommand(parts[1].split(" "));
                break;
            default:
                sendHostMessage(parts[0], new JSONArray(parts.length > 1 ? parts[1] : "[]"));
        }
    }

    /** Sends a command to the app's live media session as a controller (notification, headset) would. */
    public void sessionCommand(String[] command) {
        c1.v_2 session = MediaSessions.current == null ? null : MediaSessions.current.session;
        if (session == null || session.released) {
            print("<- no media session");
        } else if (command[0].equals("play")) {
            session.play();
        } else if (command[0].equals("pause")) {
            session.pause();
        } else if (command[0].equals("seek")) {
            session.seekTo(Long.parseLong(command[1]));
        } else if (command[0].equals("next")) {
            session.seekToNext();
        } else if (command[0].equals("previous")) {
            session.seekToPrevious();
        } else {
            print("<- unknown session command " + command[0]);
        }
    }

    public void sendHostMessage(String method, JSONArray args) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeJson(out, args);
        ByteBuffer bytes = ByteBuffer.allocateDirect(out.size()).put(out.toByteArray());
        bytes.flip();
        // Decoded into the plug-in's own message types, then encoded again by its codec.
        Object message = codec.decodeMessage(bytes);
        BinaryMessageHandler handler = handlers.get(channelPrefix + method);
        if (handler == null) {
            print("<- no handler on " + method);
            return;
        }
        handler.onMessage(encode(message), reply -> print("<- " + show(decode(reply))));
    }

    private ByteBuffer encode(Object message) {
        ByteBuffer bytes = codec.encodeMessage(message);
        if (bytes != null) bytes.flip();
        return bytes;
    }

    private Object decode(ByteBuffer bytes) {
        if (bytes == null) return null;
        if (bytes.position() != 0) bytes.flip();
        return codec.decodeMessage(bytes);
    }

    private void writeJson(ByteArrayOutputStream out, Object value) {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            out.write(12);
            out.write(array.length());
            for (int i = 0; i < array.length(); i++) writeJson(out, array.opt(i));
        } else if (value instanceof JSONObject && ((JSONObject) value).has("$type")) {
            JSONObject typed = (JSONObject) value;
            out.write(typed.optInt("$type"));
            writeJson(out, typed.opt("value"));
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            out.write(13);
            out.write(object.length());
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                writeJson(out, key);
                writeJson(out, object.opt(key));
            }
        } else if (value == JSONObject.NULL || value == null) {
            codec.writeValue(out, null);
        } else if (value instanceof Integer || value instanceof Long) {
            codec.writeValue(out, ((Number) value).longValue());
        } else {
            codec.writeValue(out, value);
        }
    }

    /** Shows a decoded value: messages by class name and fields, enums by name. */
    public static String show(Object value) {
        if (value instanceof List) {
            List<String> items = new ArrayList<>();
            for (Object item : (List<?>) value) items.add(show(item));
            return items.toString();
        }
        if (value instanceof Map) {
            Map<String, String> items = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                items.put(show(entry.getKey()), show(entry.getValue()));
            }
            return items.toString();
        }
        if (value == null || value instanceof Enum || value instanceof String || value instanceof Number
                || value instanceof Boolean) {
            return String.valueOf(value);
        }
        try {
            Method toList = value.getClass().getMethod("toList");
            return value.getClass().getSimpleName() + show(toList.invoke(value));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(value);
        }
    }

    /** An activity whose manifest entry declares picture-in-picture (the line `activity pip`). */
    public static final class PipActivity extends Activity {
    }

    /**
     * Starts an activity tied to the default display (a visual context, so that its display and
     * the display's modes can be read); with pip, one whose ActivityInfo declares picture-in-picture.
     */
    public static ActivityController<? extends Activity> buildActivity(boolean pip) {
        if (pip) {
            ActivityInfo info = new ActivityInfo();
            info.name = PipActivity.class.getName();
            info.packageName = RuntimeEnvironment.getApplication().getPackageName();
            info.flags = ActivityInfo.FLAG_SUPPORTS_PICTURE_IN_PICTURE;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
        }
        Class<? extends Activity> type = pip ? PipActivity.class : Activity.class;
        String property = "robolectric.createActivityContexts";
        String old = System.setProperty(property, "true");
        try {
            return Robolectric.buildActivity(type).setup();
        } finally {
            if (old == null) System.clearProperty(property); else System.setProperty(property, old);
        }
    }

    /**
     * The device and activity lines. feature pip|none: the device has picture-in-picture or not
     * (Robolectric's default: not). display RATE...: the default display gets modes of its size
     * with these refresh rates (ids 1, 2, ... beside its 60 Hz mode 0) and a user preference to
     * match content frame rates always (Robolectric's display manager answers "never").
     * user-leave: the activity's user-leave hint to the binding's listeners. stop, resume: the
     * activity stops (pause, stop) and comes back (restart, start, resume). window: prints the
     * activity window's preferred display mode id, keep-screen-on flag and picture-in-picture state.
     */
    private boolean runDeviceLine(String[] parts) throws Exception {
        switch (parts[0]) {
            case "feature":
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                        .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, parts[1].equals("pip"));
                return true;
            case "display":
                Display.Mode base = DisplayManagerGlobal.getInstance().getRealDisplay(Display.DEFAULT_DISPLAY).getMode();
                List<Display.Mode> modes = new ArrayList<>(List.of(base));
                for (String rate : parts[1].split(" ")) {
                    modes.add(ShadowDisplayManager.ModeBuilder.modeBuilder(modes.size()).setWidth(base.getPhysicalWidth())
                            .setHeight(base.getPhysicalHeight()).setRefreshRate(Float.parseFloat(rate)).build());
                }
                ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY, modes.toArray(new Display.Mode[0]));
                Field field = DisplayManagerGlobal.class.getDeclaredField("mDm");
                field.setAccessible(true);
                Object manager = field.get(DisplayManagerGlobal.getInstance());
                field.set(DisplayManagerGlobal.getInstance(), Proxy.newProxyInstance(IDisplayManager.class.getClassLoader(),
                        new Class<?>[] {IDisplayManager.class}, (proxy, method, args) ->
                                method.getName().equals("getRefreshRateSwitchingType")
                                        ? DisplayManager.SWITCHING_TYPE_ACROSS_AND_WITHIN_GROUPS : method.invoke(manager, args)));
                return true;
            case "user-leave":
                for (Object listener : activityBinding.activityListeners) {
                    if (listener instanceof UserLeaveHintListener) ((UserLeaveHintListener) listener).onUserLeaveHint();
                }
                return true;
            case "stop":
                activityController.pause().stop();
                return true;
            case "resume":
                activityController.restart().resume();
                return true;
            case "window":
                Activity activity = activityController.get();
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                print("== window: preferredDisplayModeId " + attributes.preferredDisplayModeId + ", keep-screen-on "
                        + ((attributes.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0)
                        + ", picture-in-picture " + activity.isInPictureInPictureMode());
                return true;
            default:
                return false;
        }
    }

    /** Runs the main looper until it has nothing due and no background work posts more. */
    public void pump() throws InterruptedException {
        for (int quiet = 0, rounds = 0; quiet < 3 && rounds < 500; rounds++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shadowOf(Looper.getMainLooper()).isIdle()) quiet++;
            else quiet = 0;
            Thread.sleep(5);
        }
    }
}
