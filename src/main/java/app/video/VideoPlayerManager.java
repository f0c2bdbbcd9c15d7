/*
 * Keeps at most one playback session in `activeSession`. `create` disposes any earlier session,
 * builds a player, renders it into a new Flutter texture surface, attaches a
 * `VideoPlayerListener`, and publishes an INITIALIZING snapshot. Listener callbacks and the
 * progress task call `sendSnapshot`, which builds a `PlayerSnapshot` and sends it on the pigeon
 * `onSnapshot` channel only when it differs from the last one sent. `dispose` marks the session
 * released, cancels polling, posts resource release to the main-thread handler, and sends a final
 * DISPOSED snapshot.
 */
package app.video;

import messaging.MessageCodec;

import gartenia.player.pigeon.FlutterApiReply;
import Y3.v_2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import api.CreatePlayerResponse;
import api.PlayerSnapshot;
import api.PlayerState;
import api.VastAdsPlayerFlutterApi;

import app.player.CallbackDispatcher;
import app.player.SurfaceReleaseTask;

import io.flutter.embedding.engine.renderer.h_2;
import io.flutter.embedding.engine.renderer.j;

import j0.H_2;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicLong;

import q0.k_2;
import q0.z_2;
import app.player.ProgressPollTask;
import com.google.common.base.Preconditions;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Video playback manager that bridges the player and the Flutter texture registry.
 */
public final class VideoPlayerManager {
    /** Current active session. */
    public volatile VideoPlayerSession activeSession;
    /** Flutter texture registry used to allocate render targets. */
    public final j textureRegistry;
    /** Typed callback client. */
    public final VastAdsPlayerFlutterApi flutterApi;
    /** Application context used by the player. */
    public final Context context;
    /** Shared main-thread handler for playback work. */
    public final Handler handler;
    /** Monotonically increasing texture identifier allocator. */
    public final AtomicLong textureIds;
    /** Monotonically increasing player identifier allocator. */
    public final AtomicLong playerIds;

    public VideoPlayerManager(Context context, j textureRegistry, VastAdsPlayerFlutterApi flutterApi) {
        this.textureRegistry = textureRegistry;
        this.flutterApi = flutterApi;
        // Holding the application context rather than the caller's avoids keeping a shorter-lived
        // context alive.
        this.context = context.getApplicationContext();
        // Polling and release tasks run on the main looper.
        this.handler = new Handler(Looper.getMainLooper());
        // `incrementAndGet` hands out 1 first, so 0 is never used as an id.
        this.textureIds = new AtomicLong(0L);
        this.playerIds = new AtomicLong(0L);
    }

    // region scheduleProgressTimer
    /**
     * Ensures the progress polling task is scheduled only while playback is active.
     */
    public static void scheduleProgressTimer(VideoPlayerSession session, VideoPlayerManager manager) {
        // A released session never polls, even if its player still reports true from `x0()`.
        boolean shouldPoll = !session.released && session.player.x0();
        // At most one task per session: an existing task is left in place, so repeated calls do
        // not stack. The first tick runs after 250 ms.
        if (shouldPoll && session.updateTask == null) {
            // The task holds the session only weakly.
            WeakReference<VideoPlayerSession> reference = new WeakReference<>(session);
            ProgressPollTask task = session.updateTask = new ProgressPollTask(reference, 4, manager);
            manager.handler.postDelayed(task, 250L);
            return;
        }

        // Clearing the field as well as removing the callback lets a later call schedule a fresh
        // task.
        if (!shouldPoll) {
            ProgressPollTask task = session.updateTask;
            if (task != null) {
                session.updateTask = null;
                manager.handler.removeCallbacks(task);
            }
        }
    }
    // endregion

    // region sendSnapshot
    /**
     * Sends an updated snapshot to Flutter and suppresses duplicates.
     */
    public final void sendSnapshot(VideoPlayerSession session) {
        z_2 player = session.player;
        Long durationMs;
        if (!session.released) {
            long duration = player.getDuration();
            durationMs = duration;
            // -9223372036854775807L marks an unknown duration
            if (duration == -9223372036854775807L || duration <= 0L) {
                durationMs = null;
            }
        } else {
            durationMs = null;
        }
        // A released session reports position 0 without querying the player, whose release has
        // already been posted.
        long positionMs = !session.released ? player.h0() : 0L;
        PlayerSnapshot snapshot = new PlayerSnapshot(session.textureId, session.playerId, session.state,
                positionMs, durationMs, session.errorMessage, session.ready);

        // Duplicate suppression relies on `PlayerSnapshot.equals`; for example, a poll tick with
        // unchanged position, duration and state sends nothing.
        if (snapshot.equals(session.snapshot)) {
            return;
        }

        // Recorded before sending, so an equal snapshot right after is suppressed whatever the
        // reply.
        session.snapshot = snapshot;
        VastAdsPlayerFlutterApi api = flutterApi;
        CallbackDispatcher callback = new CallbackDispatcher(11);
        String suffix = api.messageChannelSuffix;
        // A non-empty suffix is appended after a dot; for suffix "x", the name ends in
        // "onSnapshot.x".
        String channelName = Intrinsics.stringPlus("dev.flutter.pigeon.vast_ads_player.VastAdsPlayerFlutterApi.onSnapshot",
                suffix.length() > 0 ? ".".concat(suffix) : "");
        // The snapshot is the only element of the argument list; the reply goes to
        // `FlutterApiReply` with the channel name.
        new v_2(api.binaryMessenger, channelName, (MessageCodec) VastAdsPlayerFlutterApi.codec.getValue(), null)
                .G(CollectionsKt.listOf(snapshot), new FlutterApiReply(callback, channelName, 15));
    }
    // endregion

    // region create
    /**
     * Creates a new playback session for the given URI, disposing the previous one.
     */
    public final CreatePlayerResponse create(String uri, boolean loop) {
        // Releases any previous session first, so only one player and texture exist at a time.
        dispose();

        Context appContext = this.context;
        k_2 builder = new k_2(appContext, new k0.d_2(appContext, 1), new k0.d_2(appContext, 2));
        // Marks the builder as used; building from it a second time would fail this check.
        Preconditions.checkState(!builder.A);
        builder.A = true;
        z_2 player = new z_2(builder);
        player.Z0(new j0.d_2(3, 0, 1, 1, 0, false, true), true);

        // Each session gets its own texture entry, and its surface wraps that entry's
        // `SurfaceTexture`. `SurfaceReleaseTask` later receives all three.
        h_2 textureEntry = textureRegistry.b();
        Surface surface = new Surface(textureEntry.b.surfaceTexture());
        long textureId = textureIds.incrementAndGet();
        long playerId = playerIds.incrementAndGet();
        VideoPlayerSession session = new VideoPlayerSession(textureId, playerId, player, textureEntry, surface);

        // The surface and listener are attached before the media calls below, so the state changes
        // those calls trigger reach the session.
        player.c1(surface);
        VideoPlayerListener listener = new VideoPlayerListener(session, this);
        player.N.a(listener);

        player.p(H_2.b(uri));
        player.B(loop);
        player.a();

        // The initial snapshot goes out before the session becomes active.
        session.state = PlayerState.INITIALIZING;
        sendSnapshot(session);

        activeSession = session;

        return new CreatePlayerResponse(textureId, playerId, textureEntry.a);
    }
    // endregion

    // region dispose
    /**
     * Disposes the active session.
     */
    public final void dispose() {
        VideoPlayerSession session = this.activeSession;
        if (session == null) {
            return;
        }
        // A session already released is dropped without sending another snapshot.
        if (session.released) {
            this.activeSession = null;
            return;
        }

        // Set first, so listener callbacks and `scheduleProgressTimer` ignore this session from
        // here on.
        session.released = true;
        session.state = PlayerState.DISPOSED;
        ProgressPollTask task = session.updateTask;
        if (task != null) {
            session.updateTask = null;
            handler.removeCallbacks(task);
        }

        // Player, surface and texture are released later on the main looper, not inside this call.
        handler.post(new SurfaceReleaseTask(session.player, session.surface, session.textureEntry));

        // Because `released` is set, this snapshot carries DISPOSED, position 0 and a null
        // duration.
        sendSnapshot(session);
        this.activeSession = null;
    }
    // endregion
}
