package playback;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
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
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import j0.A0_2;
import j0.F0_2;

import media.MediaItemList;
import media.PlayerCommands;
import media.PlayerEvents;
import media.TrackConfig;

/**
 * Stand-in for the media player: a plain player, not a rebuilt one. It reads its item's file: or
 * loopback http: URI (HTTP requests carry the data source factory's headers). An HLS master
 * playlist gives a video track per #EXT-X-STREAM-INF (one group) and an audio track group per
 * #EXT-X-MEDIA:TYPE=AUDIO, and its first variant's playlist the duration (the item's own #EXTINF
 * lines when it is a media playlist). The track selector picks the played formats, again whenever
 * its parameters change; a played video format the device has no decoder for (MediaCodecList)
 * fails as a decoder error. It reports BUFFERING (2) then READY (3), plays with a position that
 * moves with the clock at its speed, and ends (4) at the duration, or starts over when repeating. A
 * failed load is tried again as the load error policy says, else ends in a player error whose cause
 * carries the HTTP status; a malformed playlist fails at once. Listeners run on the looper of the
 * thread that made the player, the one thread it may be used on.
 */
public class PlayerEngine {
    public static final long TIME_UNSET = -9223372036854775807L;
    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    public final Context context;
    public final Handler handler;
    public final CopyOnWriteArraySet<PlayerEvents> listeners = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet<b0.b_2> analyticsListeners = new CopyOnWriteArraySet<>();
    public final D0.u_2 trackSelector;
    public final W3.a_2 dataSourceFactory;
    public final l2.k_2 loadErrorHandlingPolicy;

    public MediaItemList mediaItem;
    public PlayerCommands playerError;
    public boolean released;
    public int playbackState = STATE_IDLE;
    public boolean playWhenReady;
    public int repeatMode;
    public float speed = 1f;
    public long durationMs = TIME_UNSET;
    public List<A0_2> trackGroups = Collections.emptyList();
    public T.K0_2 tracks = T.K0_2.EMPTY;
    public T.p_2 videoFormat;
    public T.p_2 audioFormat;
    public j0.K0_2 videoSize;
    private boolean loaded;
    private long basePositionMs;
    private long baseRealtimeMs;
    private boolean playing;
    private int loadCount;
    private final Runnable endTask = this::onReachedEnd;

    public PlayerEngine(PlayerEngineBuilder builder) {
        this.context = builder.context;
        this.handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        this.trackSelector = builder.trackSelector != null ? builder.trackSelector : new n0.q_2(context);
        this.dataSourceFactory = builder.dataSourceFactory != null ? builder.dataSourceFactory : new W3.a_2();
        this.loadErrorHandlingPolicy = builder.loadErrorHandlingPolicy != null
                ? builder.loadErrorHandlingPolicy : new l2.k_2();
        trackSelector.invalidationListener = () -> {
            if (loaded && !released) selectTracks();
        };
    }

    public void verifyApplicationThread() {
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    public void addListener(PlayerEvents listener) {
        listeners.add(listener);
    }

    public void removeListener(PlayerEvents listener) {
        listeners.remove(listener);
    }

    public void addAnalyticsListener(b0.b_2 listener) {
        analyticsListeners.add(listener);
    }

    public void removeAnalyticsListener(b0.b_2 listener) {
        analyticsListeners.remove(listener);
    }

    public void setDisplaySurface(Surface surface) {
    }

    public void setTrackConfig(TrackConfig config, boolean handleAudioFocus) {
    }

    public void setMediaItem(MediaItemList item) {
        setMediaItem(item, 0);
    }

    /** Replaces the item, to start at startPositionMs; a prepared player loads it at once. */
    public void setMediaItem(MediaItemList item, long startPositionMs) {
        this.mediaItem = item;
        resetMedia(startPositionMs);
        if (playbackState != STATE_IDLE && item != null && !released) startLoad();
    }

    /** Removes the item; a player that is not idle ends. */
    public void clearMediaItems() {
        this.mediaItem = null;
        resetMedia(0);
        if (playbackState != STATE_IDLE) setState(STATE_ENDED);
    }

    public int getMediaItemCount() {
        return mediaItem == null ? 0 : 1;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        boolean changed = this.playWhenReady != playWhenReady;
        this.playWhenReady = playWhenReady;
        if (changed) {
            for (PlayerEvents listener : listeners) listener.onPlayerStateChanged(playbackState, playWhenReady);
        }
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

    /** A loaded item is held whole, so it is buffered to its end. */
    public long getBufferedPosition() {
        return loaded && durationMs > 0 ? durationMs : getCurrentPosition();
    }

    public T.K0_2 getCurrentTracks() {
        return tracks;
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
        if (mediaItem == null || released || playbackState != STATE_IDLE) return;
        startLoad();
    }

    private void startLoad() {
        playerError = null;
        setState(STATE_BUFFERING);
        int load = ++loadCount;
        handler.post(() -> load(load, 0));
    }

    /** Seeks to positionMs; a prepared player buffers, then is ready there again. */
    public void seekTo(long positionMs) {
        long oldPositionMs = getCurrentPosition();
        basePositionMs = Math.max(0, durationMs > 0 ? Math.min(positionMs, durationMs) : positionMs);
        baseRealtimeMs = SystemClock.elapsedRealtime();
        for (PlayerEvents listener : listeners) {
            listener.onPositionDiscontinuity(new j0.X_2(oldPositionMs), new j0.X_2(basePositionMs), 1);
        }
        if (playbackState == STATE_IDLE || released) return;
        setState(STATE_BUFFERING);
        handler.post(() -> {
            if (!released && loaded && playbackState == STATE_BUFFERING) setState(STATE_READY);
        });
    }

    /** Stops loading and playing; the tracks and played formats go, the item and position stay. */
    public void stop() {
        rebase();
        loadCount++;
        loaded = false;
        setState(STATE_IDLE);
        updateTracks(T.K0_2.EMPTY, null, null);
    }

    public void release() {
        rebase();
        released = true;
        playing = false;
        loadCount++;
        handler.removeCallbacks(endTask);
        listeners.clear();
        analyticsListeners.clear();
    }

    /** Ends playback with error: the player goes idle, then its listeners hear of the error. */
    public void fail(PlayerCommands error) {
        playerError = error;
        loadCount++;
        loaded = false;
        setState(STATE_IDLE);
        for (PlayerEvents listener : listeners) listener.onPlayerError(error);
    }

    /** Reads the item's text: a file: URI or path, or an http: URI with the factory's headers. */
    public String readUri(String uri) throws IOException {
        Uri parsed = Uri.parse(uri);
        String scheme = parsed.getScheme();
        InputStream in;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            for (Map.Entry<String, String> header : dataSourceFactory.headers().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                connection.disconnect();
                throw new Y.x_2(status, uri);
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

    /** The played formats; subclasses keep them under their own names too. */
    protected void setFormats(T.p_2 video, T.p_2 audio) {
        this.videoFormat = video;
        this.audioFormat = audio;
    }

    protected PlayerCommands loadError(IOException error) {
        int code = error instanceof o0.w_2 ? PlayerCommands.ERROR_CODE_IO_BAD_HTTP_STATUS
                : error instanceof FileNotFoundException ? PlayerCommands.ERROR_CODE_IO_FILE_NOT_FOUND
                : PlayerCommands.ERROR_CODE_IO_UNSPECIFIED;
        return new q0.j("Source error", error, code, q0.j.TYPE_SOURCE, null);
    }

    /** One try of a load that has failed errorCount times: on an error the policy decides on a retry. */
    private void load(int load, int errorCount) {
        if (released || load != loadCount) return;
        String uri = mediaItem.uri;
        List<A0_2> groups = new ArrayList<>();
        try {
            durationMs = parse(uri, readUri(uri), groups);
        } catch (IOException error) {
            String path = Uri.parse(uri).getPath();
            int dataType = path != null && path.toLowerCase(Locale.ROOT).matches(".*\\.m3u8?$") ? 4 : 1;
            C.b_2 info = new C.b_2(dataType, error, errorCount + 1);
            long delayMs = loadErrorHandlingPolicy.d(info);
            if (delayMs == TIME_UNSET || info.b > loadErrorHandlingPolicy.c(dataType)) {
                fail(loadError(error));
            } else {
                handler.postDelayed(() -> load(load, info.b), delayMs);
            }
            return;
        } catch (NumberFormatException error) {
            // A malformed playlist is not loaded again: it fails at once, as a parser error.
            fail(new q0.j("Source error", error, PlayerCommands.ERROR_CODE_PARSING_MANIFEST_MALFORMED, q0.j.TYPE_SOURCE, null));
            return;
        }
        trackGroups = groups;
        loaded = true;
        selectTracks();
        if (loaded) setState(STATE_READY);
    }

    /**
     * Reads a playlist: a master one adds its track groups and gives its first variant's duration,
     * a media one gives the sum of its #EXTINF lines; other content has no known duration.
     */
    private long parse(String uri, String content, List<A0_2> groups) throws IOException {
        List<T.p_2> variants = new ArrayList<>();
        List<String> variantUris = new ArrayList<>();
        List<T.p_2> audio = new ArrayList<>();
        List<String> audioGroupIds = new ArrayList<>();
        Map<String, String> audioCodecs = new HashMap<>();
        Map<String, String> streamInf = null;
        long totalMs = 0;
        boolean timed = false;
        for (String raw : content.split("\n")) {
            String line = raw.trim();
            if (line.startsWith("#EXTINF:")) {
                totalMs += (long) (Double.parseDouble(line.substring(8).split(",")[0].trim()) * 1000);
                timed = true;
            } else if (line.startsWith("#EXT-X-STREAM-INF:")) {
                streamInf = attributes(line);
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                Map<String, String> media = attributes(line);
                if (!"AUDIO".equals(media.get("TYPE"))) continue;
                T.p_2 format = new T.p_2();
                format.a = media.get("GROUP-ID") + ":" + media.get("NAME");
                format.b = media.get("NAME");
                format.d = B2.b_2.x(media.get("LANGUAGE"));
                format.e = "YES".equals(media.get("DEFAULT")) ? 1 : 0;
                if (media.containsKey("CHANNELS")) format.F = Integer.parseInt(media.get("CHANNELS").split("/")[0]);
                audio.add(format);
                audioGroupIds.add(media.get("GROUP-ID"));
            } else if (streamInf != null && !line.isEmpty() && !line.startsWith("#")) {
                T.p_2 format = new T.p_2();
                format.a = String.valueOf(variants.size());
                if (streamInf.containsKey("BANDWIDTH")) format.j = Integer.parseInt(streamInf.get("BANDWIDTH"));
                if (streamInf.containsKey("RESOLUTION")) {
                    String[] size = streamInf.get("RESOLUTION").split("x");
                    format.u = Integer.parseInt(size[0]);
                    format.v_3 = Integer.parseInt(size[1]);
                }
                if (streamInf.containsKey("FRAME-RATE")) format.y = Float.parseFloat(streamInf.get("FRAME-RATE"));
                String codecs = streamInf.get("CODECS");
                for (String codec : codecs == null ? new String[0] : codecs.split(",")) {
                    String mimeType = B2.b_2.w(codec);
                    if (j0.N_2.l(mimeType)) {
                        format.k = codec.trim();
                        format.n = mimeType;
                    } else if (mimeType != null && streamInf.containsKey("AUDIO")) {
                        audioCodecs.putIfAbsent(streamInf.get("AUDIO"), codec.trim());
                    }
                }
                variants.add(format);
                variantUris.add(line);
                streamInf = null;
            }
        }
        for (int i = 0; i < audio.size(); i++) {
            audio.get(i).k = audioCodecs.get(audioGroupIds.get(i));
            audio.get(i).n = B2.b_2.w(audio.get(i).k);
        }
        if (!variants.isEmpty()) groups.add(new A0_2("video", 2, variants.toArray(new T.p_2[0])));
        for (T.p_2 format : audio) groups.add(new A0_2("audio:" + format.a, 1, format));
        if (variantUris.isEmpty()) return timed ? totalMs : TIME_UNSET;
        String variantUri = URI.create(uri).resolve(variantUris.get(0)).toString();
        return parse(variantUri, readUri(variantUri), new ArrayList<>());
    }

    private static Map<String, String> attributes(String line) {
        Map<String, String> attributes = new LinkedHashMap<>();
        Matcher matcher = ATTRIBUTE.matcher(line.substring(line.indexOf(':') + 1));
        while (matcher.find()) attributes.put(matcher.group(1), matcher.group(2).replace("\"", ""));
        return attributes;
    }

    /**
     * Has the track selector select from the loaded groups and plays per type the highest bitrate
     * selected format; a video one without a decoder fails the player, one of known size is
     * reported with its size.
     */
    private void selectTracks() {
        boolean[][] selected = trackSelector.select(trackGroups);
        List<F0_2> groups = new ArrayList<>();
        T.p_2 video = null;
        T.p_2 audio = null;
        for (int g = 0; g < trackGroups.size(); g++) {
            A0_2 group = trackGroups.get(g);
            groups.add(new F0_2(group, selected[g]));
            for (int i = 0; i < group.a; i++) {
                T.p_2 format = group.d[i];
                if (selected[g][i] && group.c == 2 && (video == null || format.j > video.j)) video = format;
                if (selected[g][i] && group.c == 1 && (audio == null || format.j > audio.j)) audio = format;
            }
        }
        updateTracks(new T.K0_2(groups), video, audio);
        if (video == null) return;
        if (video.n != null && !hasDecoder(video.n)) {
            fail(new q0.j("Decoder init failed: " + video, new IllegalStateException("No decoder for " + video.n),
                    PlayerCommands.ERROR_CODE_DECODER_INIT_FAILED, q0.j.TYPE_RENDERER, video));
        } else if (video.u > 0 && video.v_3 > 0 && (videoSize == null || videoSize.a != video.u || videoSize.b != video.v_3)) {
            videoSize = new j0.K0_2(video.u, video.v_3, 1f);
            for (PlayerEvents listener : listeners) listener.onVideoSizeChanged(videoSize);
        }
    }

    /** New tracks go to the listeners, each newly played format to the analytics listeners. */
    private void updateTracks(T.K0_2 newTracks, T.p_2 video, T.p_2 audio) {
        boolean tracksChanged = !(newTracks.a.isEmpty() && tracks.a.isEmpty());
        T.p_2 oldVideo = videoFormat;
        T.p_2 oldAudio = audioFormat;
        tracks = newTracks;
        setFormats(video, audio);
        if (tracksChanged) {
            for (PlayerEvents listener : listeners) listener.onTracksChanged(newTracks);
        }
        b0.a_2 eventTime = new b0.a_2(SystemClock.elapsedRealtime(), getCurrentPosition());
        for (b0.b_2 listener : analyticsListeners) {
            if (video != null && video != oldVideo) listener.j(eventTime, video);
            if (audio != null && audio != oldAudio) listener.i(eventTime, audio);
        }
    }

    private static boolean hasDecoder(String mimeType) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info.isEncoder()) continue;
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) return true;
            }
        }
        return false;
    }

    private void resetMedia(long startPositionMs) {
        loadCount++;
        loaded = false;
        durationMs = TIME_UNSET;
        basePositionMs = Math.max(0, startPositionMs);
        baseRealtimeMs = SystemClock.elapsedRealtime();
        trackGroups = Collections.emptyList();
        updateTracks(T.K0_2.EMPTY, null, null);
    }

    protected void setState(int state) {
        rebase();
        boolean changed = playbackState != state;
        playbackState = state;
        if (changed) {
            for (PlayerEvents listener : listeners) listener.onPlaybackStateChanged(state);
            for (PlayerEvents listener : listeners) listener.onPlayerStateChanged(state, playWhenReady);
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
            for (PlayerEvents listener : listeners) {
                listener.onPositionDiscontinuity(new j0.X_2(durationMs), new j0.X_2(0), 0);
            }
            scheduleEnd();
            return;
        }
        basePositionMs = durationMs;
        baseRealtimeMs = SystemClock.elapsedRealtime();
        setState(STATE_ENDED);
    }
}
