package host;

import android.app.Activity;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import activity.ActivityAware;
import engine.ActivityBindingImpl;
import io.flutter.embedding.engine.renderer.j_2;
import messaging.StandardMessageCodec;
import messenger.BinaryMessenger;
import plugins.FlutterPlugin;
import plugins.FlutterPluginBinding;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the engine's part for one plug-in: attaches it (and an activity where a line asks), sends
 * each script line's host API message encoded by the plug-in's own codec, pumps the main looper,
 * and prints every reply and every message that the plug-in sends, decoded.
 *
 * Script lines: attach | detach | activity | activity-detach | config-change |
 * wait MS | CHANNEL JSON-ARGS. In JSON, {"$type": N, "value": V} is the codec's custom type N;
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
        switch (parts[0]) {
            case "attach":
                binding = new FlutterPluginBinding(RuntimeEnvironment.getApplication(), this, textureRegistry);
                plugin.onAttachedToEngine(binding);
                break;
            case "detach":
                plugin.onDetachedFromEngine(binding);
                break;
            case "activity":
                activityController = Robolectric.buildActivity(Activity.class).setup();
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
            default:
                sendHostMessage(parts[0], new JSONArray(parts.length > 1 ? parts[1] : "[]"));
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
