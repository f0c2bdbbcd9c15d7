/*
 * Bundles many unrelated deferred actions into one Runnable, so that each can be posted to an
 * executor, handler or looper as a plain task. The constructor stores an owner object, a kind and
 * an argument. run() switches on the kind, casts the owner and argument to the types that branch
 * needs, and makes one call or a short sequence of calls. Nothing is returned, so results travel
 * through the owner itself, a TaskCompletion or a stored reference. The fields are final, so a
 * given task object always repeats the same action.
 */
package app.player;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import appcore.AppInstance;
import completion.TaskCompletion;
import core.IntentHandler;
import core.ResultCallable;
import drm.DrmSessionPool;
import drm.PreacquiredSession;
import events.EventSink;
import function.ValueConsumer;
import holder.ListenerHolder;
import host.HostComponent;
import host.HostRequest;
import host.HostRequestTask;
import input.InputFrame;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import io.sentry.Breadcrumb;
import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.SpanContext;
import io.sentry.android.core.internal.util.SentryFrameMetricsCollector;
import io.sentry.android.ndk.NdkScopeObserver;
import io.sentry.android.replay.ScreenshotRecorderConfig;
import io.sentry.android.replay.capture.BufferCaptureStrategy;
import io.sentry.android.replay.util.ReplayExecutorService;
import io.sentry.cache.PersistingScopeObserver;
import io.sentry.flutter.SentryFlutterReplayRecorder;
import io.sentry.protocol.Contexts;
import io.sentry.protocol.Request;
import io.sentry.protocol.SentryId;
import io.sentry.protocol.User;
import media.RenderSize;
import media.TrackFormat;
import payload.EventPayload;
import playlist.PlaylistRefresher;
import playlist.PlaylistTrackerRef;
import playlist.PlaylistVariant;
import plugin.CorePluginState;
import render.VideoOutput;
import streaming.PlaylistBundle;
import streaming.VideoEventSource;
import sync.ChangeTracker;
import sync.GuardedRunner;
import sync.ResultWorker;
import sync.SharedState;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public final class DeferredTask implements Runnable {
    /**
     * Must match the runtime types of owner and argument for its branch, or the casts in run()
     * throw ClassCastException.
     */
    public final int kind;
    public final Object owner;
    public final Object argument;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    SessionCommandDispatcher dispatcher = (SessionCommandDispatcher) this.owner;
                    ControllerHandle controller = (ControllerHandle) this.argument;
                    // Kind 0 drops the controller from the dispatcher's registry.
                    dispatcher.controllerRegistry.removeController(controller);
                    return;
                }
            case 1:
                {
                    HostComponent hostComponent = (HostComponent) this.owner;
                    HostRequest request = (HostRequest) this.argument;
                    int nextId = HostComponent.nextId;
                    // Kind 1 does not handle the request here; it posts a HostRequestTask for the
                    // request on the component's UI executor.
                    hostComponent.uiExecutor.post(new HostRequestTask(request, hostComponent));
                    return;
                }
            case 2:
                {
                    PreacquiredSession reference = (PreacquiredSession) this.owner;
                    TrackFormat format = (TrackFormat) this.argument;
                    DrmSessionPool pool = reference.manager;
                    // Kind 2 acquires a DRM session only while the pool's prepare count is
                    // non-zero and this preacquired reference has not been released. In every
                    // other case it returns without changing anything.
                    if (pool.prepareCount != 0 && !reference.released) {
                        Looper looper = pool.playbackLooper;
                        // Throws NullPointerException if the pool has no playback looper.
                        looper.getClass();
                        reference.session = pool.acquireSession(looper, reference.eventDispatcher, format, false);
                        // The reference is recorded in the pool's preacquired set only after its
                        // session has been assigned.
                        pool.preacquiredSessions.add(reference);
                    }
                    return;
                }
            case 3:
                {
                    String appName = (String) this.owner;
                    TaskCompletion completion = (TaskCompletion) this.argument;
                    HashMap appData = CorePluginState.appData;
                    try {
                        AppInstance app = AppInstance.getInstance(appName);
                        // For kind 3, an IllegalStateException from delete is swallowed and still
                        // reported as success with a null result. Any exception from getInstance
                        // or setResult completes the task exceptionally instead.
                        try {
                            app.delete();
                        } catch (IllegalStateException ignored) {}
                        completion.setResult(null);
                    } catch (Exception e) {
                        completion.setException(e);
                    }
                    return;
                }
            case 4:
                {
                    PlaylistRefresher refresher = (PlaylistRefresher) this.owner;
                    PlaylistVariant variant = (PlaylistVariant) this.argument;
                    ListenerHolder listenerHolder = refresher.listenerHolder;
                    Uri url = variant.url;
                    ((PlaylistBundle) ((PlaylistTrackerRef) listenerHolder.listener).tracker.playlistBundles.get(url)).loadPlaylist(true);
                    return;
                }
            case 5:
                {
                    Intent intent = (Intent) this.owner;
                    CountDownLatch latch = (CountDownLatch) this.argument;
                    // Kind 5 hands the intent and the latch to a static helper on the background
                    // messaging service.
                    FlutterFirebaseMessagingBackgroundService.F.u(intent, latch);
                    return;
                }
            case 6:
                {
                    PlaylistBundle bundle = (PlaylistBundle) this.owner;
                    Uri uri = (Uri) this.argument;
                    // Kind 6 clears the pending flag first and then loads the given URI
                    // immediately.
                    bundle.loadPending = false;
                    bundle.loadPlaylistImmediately(uri);
                    return;
                }
            case 7:
                {
                    GuardedRunner runner = (GuardedRunner) this.owner;
                    DeferredTask next = (DeferredTask) this.argument;
                    ((ChangeTracker) runner.tracker).refresh();
                    SharedState shared = (SharedState) runner.state;
                    synchronized (shared.lock) {
                        shared.prepare();
                        next.run();
                        return;
                    }
                }
            case 8:
                {
                    ResultWorker worker = (ResultWorker) this.owner;
                    InputFrame frame = (InputFrame) this.argument;
                    // Kind 8 computes a result from the frame using the worker's settings and a
                    // third argument of 0, then replaces latestResult with it.
                    worker.latestResult.set(worker.compute(frame, worker.settings, 0));
                    return;
                }
            case 9:
                ((IntentHandler) this.owner).handleIntent((Intent) this.argument);
                return;
            case 10:
                {
                    ResultCallable callable = (ResultCallable) this.owner;
                    TaskCompletion completion = (TaskCompletion) this.argument;
                    // Kind 10 links a callable to a TaskCompletion: the callable's return value or
                    // any Exception it throws completes the task, while Errors are not caught.
                    try {
                        completion.setResult(callable.call());
                    } catch (Exception e) {
                        completion.setException(e);
                    }
                    return;
                }
            case 11:
                // Kinds 11 through 26 only forward the owner and argument, cast to the Sentry and
                // file types shown, to static methods of those classes.
                SentryFrameMetricsCollector.a((SentryFrameMetricsCollector) this.owner, (ILogger) this.argument);
                return;
            case 12:
                NdkScopeObserver.e((NdkScopeObserver) this.owner, (SpanContext) this.argument);
                return;
            case 13:
                NdkScopeObserver.d((NdkScopeObserver) this.owner, (Breadcrumb) this.argument);
                return;
            case 14:
                NdkScopeObserver.a((NdkScopeObserver) this.owner, (User) this.argument);
                return;
            case 15:
                BufferCaptureStrategy.b((File) this.owner, (BufferCaptureStrategy) this.argument);
                return;
            case 16:
                ReplayExecutorService.a((Runnable) this.owner, (ReplayExecutorService) this.argument);
                return;
            case 17:
                PersistingScopeObserver.f((PersistingScopeObserver) this.owner, (SentryId) this.argument);
                return;
            case 18:
                PersistingScopeObserver.m((PersistingScopeObserver) this.owner, (Contexts) this.argument);
                return;
            case 19:
                PersistingScopeObserver.h((PersistingScopeObserver) this.owner, (String) this.argument);
                return;
            case 20:
                PersistingScopeObserver.c((PersistingScopeObserver) this.owner, (User) this.argument);
                return;
            case 21:
                PersistingScopeObserver.k((PersistingScopeObserver) this.owner, (SentryLevel) this.argument);
                return;
            case 22:
                PersistingScopeObserver.l((PersistingScopeObserver) this.owner, (Runnable) this.argument);
                return;
            case 23:
                PersistingScopeObserver.i((PersistingScopeObserver) this.owner, (Request) this.argument);
                return;
            case 24:
                PersistingScopeObserver.d((PersistingScopeObserver) this.owner, (Collection) this.argument);
                return;
            case 25:
                PersistingScopeObserver.n((PersistingScopeObserver) this.owner, (Breadcrumb) this.argument);
                return;
            case 26:
                SentryFlutterReplayRecorder.e((SentryFlutterReplayRecorder) this.owner, (ScreenshotRecorderConfig) this.argument);
                return;
            case 27:
                ((ValueConsumer) this.owner).accept(this.argument);
                return;
            case 28:
                ((EventSink) this.owner).deliver((EventPayload) this.argument);
                return;
            default:
                {
                    // Every kind above 28 ends up here: the source's renderer is cast to
                    // VideoOutput, and its size listener receives the new size.
                    VideoEventSource source = (VideoEventSource) this.owner;
                    RenderSize size = (RenderSize) this.argument;
                    ((VideoOutput) source.renderer).sizeListener.onSizeChanged(size);
                    return;
                }
        }
    }

    /**
     * The arguments come in the order owner, kind, argument.
     */
    public DeferredTask(Object reporter, int kind, Object span) {
        this.kind = kind;
        this.owner = reporter;
        this.argument = span;
    }
}
