/*
 * Owns at most one live video session at a time: create disposes any current session, builds a
 * player engine on a new Surface, wires a PlayerListener and returns a handle with fresh player
 * and source ids. Listener callbacks update the session and call sendSnapshot, which sends the
 * session's state, position and duration to Flutter over a message channel and skips repeats.
 * updateProgressTimer keeps a delayed ProgressTask posted on the main thread only while the player
 * is playing. dispose marks the session disposed, cancels the task, posts resource release to the
 * main looper and sends a final DISPOSED snapshot.
 */
package video;

import messages.FlutterApi;

import messages.PigeonCallback;

import messages.PlayerHandle;

import messages.PlayerState;

import messages.SessionSnapshot;

import tasks.ProgressTask;

import media.MediaItemList;

import media.TrackConfig;

import factories.RendererFactory;

import messaging.MessageCodec;

import playback.PlayerEngine;

import playback.PlayerEngineBuilder;

import android.content.Context;

import android.os.Handler;

import android.os.Looper;

import android.view.Surface;

import com.google.android.gms.internal.measurement.E2_2;



import channels.MessageChannel;
import com.google.common.base.Preconditions;

import io.flutter.embedding.engine.renderer.g_2;

import io.flutter.embedding.engine.renderer.j_2;

import java.lang.ref.WeakReference;

import java.util.concurrent.atomic.AtomicLong;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerManager {

    public final FlutterApi messenger;
    public final Context context;
    /**
     * Main-looper handler used both for the progress task and for deferred release, so both run on
     * the main thread.
     */
    public final Handler mainHandler ;
    public final j_2 textureRegistry;

    /**
     * Counters start at 0 and are pre-incremented, so the first session gets player id 1 and
     * source id 1, and both advance together on each create.
     */
    public final AtomicLong playerIdCounter  = new AtomicLong(0);
    public final AtomicLong sourceIdCounter = new AtomicLong(0);

    /**
     * Volatile so that a read on another thread sees the latest session; it is null before the
     * first create and after dispose.
     */
    public volatile PlayerSession currentSession = null;

    public PlayerManager(
            Context context,
            j_2 tr,
            FlutterApi messenger
    ) {
        this.context = context.getApplicationContext();
        this.textureRegistry = tr;
        this.messenger = messenger;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    // Schedules the progress task while the player is playing and cancels it otherwise.
    public static void updateProgressTimer(PlayerSession pc, PlayerManager pm) {
        // A disposed session never gets a task, even if the engine still reports playing.
        boolean shouldRun = !pc.disposed && pc.player.isPlaying();

        // The null check keeps repeat calls from posting a second task; the first run comes 250 ms
        // after scheduling.
        if (shouldRun && pc.progressTask == null) {
            pc.progressTask = new ProgressTask(new WeakReference<>(pc), 3, pm);
            pm.mainHandler.postDelayed(pc.progressTask, 250L);
        } else if (!shouldRun) {
            ProgressTask treat = pc.progressTask;
            if (treat != null) {
                if (pc.progressTask != null) {
                    pc.progressTask = null;
                    pm.mainHandler.removeCallbacks(treat);
                }
            }
        }
    }

    public final void sendSnapshot(PlayerSession pc) {
        // Duration stays null when the session is disposed or the engine reports zero or a
        // negative value, and position stays 0 once disposed, so the final DISPOSED snapshot
        // carries no timing.
        Long durMs = null;
        if (!pc.disposed) {
            long raw = pc.player.getDuration();
            if (raw > 0) durMs = raw;
        }
        long posMs = 0;
        if (!pc.disposed) {
            posMs = (pc.player.getCurrentPosition());
        }
        SessionSnapshot snapshot = new SessionSnapshot(pc.playerId, pc.sourceId, pc.state,
                posMs,
                durMs,
                pc.errorMessage, pc.isLive);
        // Equal snapshots are dropped, so repeated callbacks that change nothing send no message.
        if (snapshot.equals(pc.lastSnapshot)) return;
        pc.lastSnapshot = snapshot;
        FlutterApi api = this.messenger;
        // Kind 0 returns the unit value without inspecting the reply.
        UnitCallback callback = new UnitCallback(0);
        String suffix = api.messageChannelSuffix;
        // With suffix "main" the channel name becomes the base name followed by ".main".
        String channelName = Intrinsics.stringPlus("dev.flutter.pigeon.vast_ads_player.VastAdsPlayerFlutterApi.onSnapshot",
                suffix.length() > 0 ? ".".concat(suffix) : "");
        new MessageChannel(api.binaryMessenger, channelName, (MessageCodec) FlutterApi.codec.getValue(), null)
                .send(CollectionsKt.listOf(snapshot), new PigeonCallback(callback, channelName, 0));
    }

    public final PlayerHandle create(String url, boolean autoPlay) {
        // Disposing first keeps only one session alive; the old session's resources are released
        // later on the main thread.
        dispose();

        Context ctx;
        PlayerEngineBuilder builder = new PlayerEngineBuilder(
                ctx = context,
                new RendererFactory(ctx, 1),
                new RendererFactory(ctx, 2)
        );
        // The builder can be built only once; a second build fails this check with
        // IllegalStateException.
        Preconditions.checkState(!builder.buildCalled);
        builder.buildCalled = true;
        PlayerEngine player = new PlayerEngine(builder);

        player.setTrackConfig(new TrackConfig(3, 0, 1,
                1, 0, false, true), true);

        g_2 vtr = textureRegistry.b();
        Surface surface = new Surface(vtr.b.surfaceTexture());
        long pid = playerIdCounter.incrementAndGet();
        long sid = sourceIdCounter.incrementAndGet();
        PlayerSession session = new PlayerSession(pid, sid, player,vtr,surface);

        player.setDisplaySurface(surface);
        PlayerListener listener = new PlayerListener(session, this);
        player.listeners.add(listener);
        player.setMediaItem(MediaItemList.fromUri(url));
        player.setPlayWhenReady(autoPlay);
        player.prepare();
        // The first snapshot reports INITIALIZING, and currentSession is published only after it
        // is sent.
        session.state = PlayerState.INITIALIZING;
        sendSnapshot(session);
        currentSession = session;
        return new PlayerHandle(pid, sid, vtr.a);
    }

    public final void dispose() {
        PlayerSession pc = currentSession;
        if (pc == null) return;
        // A session already marked disposed is only cleared, with no second release or snapshot.
        if (pc.disposed) {
            currentSession = null;
            return;
        }

        // Setting disposed first makes later listener callbacks and updateProgressTimer return
        // without touching the session.
        pc.disposed = true;
        pc.state = PlayerState.DISPOSED;

        if (pc.progressTask != null) {
            ProgressTask run = pc.progressTask;
            pc.progressTask = null;
            mainHandler.removeCallbacks(run);
        }

        PlayerEngine player = pc.player;
        Surface surface = pc.surface;
        g_2 vtr = pc.renderer;

        // Release is posted rather than run inline, so the player, surface and renderer are freed
        // on a later main-loop pass; sendSnapshot below does not read the player because disposed
        // is already set.
        mainHandler.post(new ReleaseTask(player, surface, vtr));

        sendSnapshot(pc);
        currentSession = null;
    }
}
