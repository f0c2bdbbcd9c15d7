package playback;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import media.MediaItemList;
import media.PlayerCommands;
import media.PlayerEvents;
import media.TrackConfig;

/**
 * Stand-in for the media player: a plain player, not a rebuilt one. It reads its item's file: or
 * loopback http: URI (HTTP requests carry httpHeaders), takes a duration from the #EXTINF lines of
 * an HLS playlist, reports BUFFERING (2) then READY (3), plays with a position that moves with the
 * clock at its speed, and ends (4) at the duration, or starts over when repeating. A failed load
 * ends in a player error whose cause carries the HTTP status. Listeners run on the looper of the
 * thread that made the player.
 */
public class PlayerEngine {
    public static final long TIME_UNSET = -9223372036854775807L;
    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;

    public final Context context;
    public final Handler handler;
    public final CopyOnWriteArraySet<PlayerEvents> listeners = new CopyOnWriteArraySet<>();
    public final Map<String, String> httpHeaders = new LinkedHashMap<>();

    public MediaItemList mediaItem;
    public Surface surface;
    public TrackConfig trackConfig;
    public PlayerCommands playerError;
    public String content;
    public boolean released;
    public int playbackState = STATE_IDLE;
    public boolean playWhenReady;
    public int repeatMode;
    public float speed = 1f;
    public long durationMs = TIME_UNSET;
    private long basePositionMs;
    private long baseRealtimeMs;
    private boolean playing;
    private int loadCount;
    private final Runnable endTask = this::onReachedEnd;

    public PlayerEngine(PlayerEngineBuilder builder) {
        this.context = builder.context;
        this.handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public void setDisplaySurface(Surface surface) {
        this.surface = surface;
    }

    public void setTrackConfig(TrackConfig config, boolean handleAudioFocus) {
        this.trackConfig = config;
    }

    public void setMediaItem(MediaItemList item) {
        this.mediaItem = item;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        updatePlaying();
    }

    public void play() {
        setPlayWhenReady(true);
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getDuration() {
        return durationMs;
    }

    public long getCurrentPosition() {
        long position = basePositionMs;
        if (playing) position += (long) ((SystemClock.elapsedRealtime() - baseRealtimeMs) * speed);
        return durationMs > 0 ? Math.min(position, durationMs) : position;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setPlaybackSpeed(float speed) {
        rebase();
        this.speed = speed;
        scheduleEnd();
    }

    /** Starts loading the media item; the result is reported on a later turn of the looper. */
    public void prepare() {
        if (mediaItem == null || released) return;
        playerError = null;
        setState(STATE_BUFFERING);
        int load = ++loadCount;
        handler.post(() -> load(load));
    }

    /** Seeks to positionMs; a prepared player buffers, then is ready there again. */
    public void seekTo(long positionMs) {
        basePositionMs = Math.max(0, positionMs);
        baseRealtimeMs = SystemClock.elapsedRealtime();
        if (playbackState == STATE_IDLE || released) return;
        setState(STATE_BUFFERING);
        handler.post(() -> {
            if (!released && playbackState == STATE_BUFFERING) setState(STATE_READY);
        });
    }

    public void stop() {
        rebase();
        loadCount++;
        setState(STATE_IDLE);
    }

    public void release() {
        rebase();
        released = true;
        playing = false;
        loadCount++;
        handler.removeCallbacks(endTask);
        listeners.clear();
    }

    /** Reads the item's text: a file: URI or path, or an http: URI with httpHeaders. */
    public String readUri(String uri) throws IOException {
        Uri parsed = Uri.parse(uri);
        String scheme = parsed.getScheme();
        InputStream in;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            for (Map.Entry<String, String> header : httpHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                connection.disconnect();
                throw new o0.w_2(status, uri);
            }
            in = connection.getInputStream();
        } else {
            File file = new File(scheme == null ? uri : parsed.getPath());
            if (!file.isFile()) throw new FileNotFoundException(file.getPath());
            in = new FileInputStream(file);
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        }
    }

    /** Loads the item's content; a subclass may read more from it (tracks, variants). */
    protected void onLoaded(String content) {
        long totalMs = 0;
        boolean found = false;
        for (String line : content.split("\n")) {
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8).split(",")[0].trim();
                totalMs += (long) (Double.parseDouble(value) * 1000);
                found = true;
            }
        }
        durationMs = found ? totalMs : TIME_UNSET;
    }

    protected PlayerCommands loadError(IOException error) {
        int code = error instanceof o0.w_2 ? PlayerCommands.ERROR_CODE_IO_BAD_HTTP_STATUS
                : error instanceof FileNotFoundException ? PlayerCommands.ERROR_CODE_IO_FILE_NOT_FOUND
                : PlayerCommands.ERROR_CODE_IO_UNSPECIFIED;
        return new PlayerCommands("Source error", error, code);
    }

    private void load(int load) {
        if (released || load != loadCount) return;
        try {
            content = readUri(mediaItem.uri);
            onLoaded(content);
        } catch (IOException error) {
            fail(loadError(error));
            return;
        }
        setState(STATE_READY);
    }

    /** Ends playback with error: the player goes idle, then its listeners hear of the error. */
    public void fail(PlayerCommands error) {
        playerError = error;
        setState(STATE_IDLE);
        for (PlayerEvents listener : listeners) listener.onPlayerError(error);
    }

    protected void setState(int state) {
        rebase();
        boolean changed = playbackState != state;
        playbackState = state;
        if (changed) {
            for (PlayerEvents listener : listeners) listener.onPlaybackStateChanged(state);
        }
        updatePlaying();
    }

    private void rebase() {
        basePositionMs = getCurrentPosition();
        baseRealtimeMs = SystemClock.elapsedRealtime();
    }

    private void updatePlaying() {
        boolean now = !released && playWhenReady && playbackState == STATE_READY && playerError == null;
        if (now == playing) return;
        rebase();
        playing = now;
        scheduleEnd();
        for (PlayerEvents listener : listeners) listener.onIsPlayingChanged(now);
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endTask);
        if (playing && durationMs > 0) {
            handler.postDelayed(endTask, Math.max(0, (long) ((durationMs - basePositionMs) / speed)));
        }
    }

    private void onReachedEnd() {
        if (!playing) return;
        if (repeatMode != 0) {
            basePositionMs = 0;
            baseRealtimeMs = SystemClock.elapsedRealtime();
            scheduleEnd();
            return;
        }
        basePositionMs = durationMs;
        baseRealtimeMs = SystemClock.elapsedRealtime();
        setState(STATE_ENDED);
    }
}
