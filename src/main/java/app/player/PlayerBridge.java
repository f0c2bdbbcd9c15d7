/*
 * Connects one active PlaybackState at a time to the Flutter side: it builds media items, chooses
 * audio and video tracks, pushes state changes over Pigeon message channels, and manages the
 * keep-screen-on flag and display refresh-rate switching for the current activity. Most methods
 * take the session and read or write its mutable fields. Those fields include the selections, the
 * pending ids, the generation counters and the last-sent payloads. Every notify method builds a
 * payload and compares it with the copy stored on the session. It sends only when the two differ,
 * then stores the new one. Activity and window work goes through the main-thread handler, and
 * track analysis runs on a single-thread executor that is recreated when needed.
 */
package app.player;

import A0.C0_2;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Rational;
import android.view.Display;
import android.view.WindowManager;

import app.player2.FunctionRunnable;
import app.player2.PlaybackState;
import app.player2.StateUpdateAction;
import app.player2.TrackData;

import audio.AudioSelection;
import audio.AudioTrack;
import audio.AudioTrackOverride;
import audio.AutoAudioSelection;
import audio.OffAudioSelection;
import audio.SpecificAudioSelection;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import pip.PictureInPicture;

import flutter.plugin.SessionPlugin;

import framerate.DisplayModeInfo;
import framerate.FrameRateContent;
import framerate.FrameRateController;
import framerate.FrameRateDecisionReason;
import framerate.FrameRateIdle;
import framerate.FrameRateModeSelected;
import framerate.FrameRateRejected;
import framerate.FrameRateSignal;
import framerate.FrameRateTransition;
import framerate.KnownFrameRate;
import framerate.MatchContentPreference;
import framerate.RefreshRateSelector;
import framerate.UnknownFrameRate;
import framerate.VariableFrameRate;
import gartenia.player.pigeon.FlutterApiCodec;

import j0.A0_2;
import j0.B0_2;
import j0.B_2;
import j0.C_2;
import j0.D_2;
import j0.E_2;
import j0.F0_2;
import j0.G0_2;
import j0.H_2;
import j0.K_2;
import j0.Q_2;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function0;

import gartenia.player.pigeon.HostApiHolder;
import gartenia.player.pigeon.PigeonException;
import gartenia.player.pigeon.PlaybackErrorType;
import gartenia.player.pigeon.PlaybackStateValue;
import gartenia.player.pigeon.PlayerSnapshotMessage;
import gartenia.player.pigeon.PlayerSourceMessage;
import gartenia.player.pigeon.PlayerStatus;
import gartenia.player.pigeon.SourceSwitchedMessage;
import gartenia.player.pigeon.SourceType;

import quality.AutoQualitySelection;
import quality.FixedQualitySelection;
import quality.QualityOverride;
import quality.QualitySelection;
import quality.VideoQuality;


import video.UnitCallback;
import kotlin.collections.CollectionsKt;
import gartenia.player.pigeon.FlutterApiReply;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import messaging.MessageCodec;

/**
 * Holds the per-engine state shared by all sessions: the texture registry, the Flutter API holder,
 * id counters, a main-thread handler, the frame-rate controller, and the bookkeeping for the
 * keep-screen-on flag.
 */
public final class PlayerBridge {

    public final Context appContext;
    public final io.flutter.embedding.engine.renderer.j textureRegistry;
    public final HostApiHolder flutterApi;
    /**
     * Counters available for numbering players; the bridge itself never reads them here, so
     * whoever creates sessions owns their use.
     */
    public final AtomicLong playerIdCounter;
    public final AtomicLong sourceIdCounter;
    /**
     * Bound to the main looper. It is used to post blocks from other threads and to schedule the
     * periodic progress callback in publishSnapshot.
     */
    public final Handler mainHandler;
    /**
     * Keeps the base mode, the applied mode, the owning activity and the original preferred mode
     * id across calls to applyFrameRate. Each decision builds on the previous one.
     */
    public final FrameRateController frameRateController;

    /**
     * Only the session stored here is treated as live by requireSession and shouldKeepScreenOn. It
     * is volatile because it is read from the executor thread as well as the main thread.
     */
    public volatile PlaybackState currentSession;
    /**
     * Volatile so that a replacement made by getExecutor is seen by other threads. Always obtain
     * it through getExecutor rather than reading it directly.
     */
    public volatile ExecutorService executor;

    /**
     * The activity whose window currently carries the keep-screen-on flag added by this bridge, or
     * null when none is tracked.
     */
    public Activity screenOnActivity;
    /**
     * Records whether the flag was already on the window before this bridge touched it. When true,
     * releaseScreenOn leaves the flag in place.
     */
    public boolean screenOnFlagWasSet;
    /**
     * True between the first application in updateScreenOn and the next releaseScreenOn. When
     * false, releaseScreenOn does nothing at all.
     */
    public boolean screenOnFlagApplied;

    /**
     * Stores the application context, not the given context, so the bridge does not keep the
     * caller's context alive. The executor and handler are created eagerly here.
     */
    public PlayerBridge(
        Context context,
        io.flutter.embedding.engine.renderer.j textureRegistry,
        HostApiHolder flutterApi
    ) {
        this.textureRegistry = textureRegistry;
        this.flutterApi = flutterApi;
        this.appContext = context.getApplicationContext();
        this.playerIdCounter = new AtomicLong();
        this.sourceIdCounter = new AtomicLong();
        this.executor = Executors.newSingleThreadExecutor();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.frameRateController = new FrameRateController();
    }

    /**
     * Reads the weak activity reference kept by PlayerPlugin. Returns null when none was stored or
     * when the activity has already been collected, so every caller must handle null.
     */
    public static Activity getCurrentActivity() {
        Reference reference = SessionPlugin.activityRef;
        if (reference != null) {
            return (Activity) reference.get();
        }
        return null;
    }

    /**
     * Builds the media item for a source. The value passes through StringsKt.trim, and a zero-length
     * result is rejected with an invalid_source error. The first SourceType constant is parsed as
     * a URI string, the second is treated as a file path, and any other constant throws NoWhenBranchMatchedException.
     */
    public static H_2 buildMediaSource(SourceType sourceType, String sourceValue) {
        String trimmed = StringsKt.trim(sourceValue).toString();
        if (trimmed.length() == 0) {
            // sneakyThrow throws the checked PigeonException by itself. The outer throw only tells
            // the compiler that this branch ends.
            throw sneakyThrow(new PigeonException("invalid_source", "Source value cannot be empty.", null));
        }

        Uri uri;
        int ordinal = sourceType.ordinal();
        if (ordinal == 0) {
            uri = Uri.parse(trimmed);
        } else if (ordinal == 1) {
            uri = Uri.fromFile(new File(trimmed));
        } else {
            throw new NoWhenBranchMatchedException();
        }

        // The extension is tested on the value after S with '?' and then with '#', lowercased with
        // Locale.ROOT. For example, "Clip.M3U8?t=1" would be tested as "clip.m3u8" and gets the
        // HLS MIME type, whatever the device locale.
        String withoutQuery = StringsKt.substringBefore(trimmed, '?', trimmed);
        String withoutFragment = StringsKt.substringBefore(withoutQuery, '#', withoutQuery);
        String lower = withoutFragment.toLowerCase(Locale.ROOT);

        // Stays null for any other extension, so the media item carries no explicit MIME type.
        String mimeType = null;
        if (lower.endsWith(".m3u8") || lower.endsWith(".m3u")) {
            mimeType = "application/x-mpegURL";
        } else if (lower.endsWith(".mp4")) {
            mimeType = "video/mp4";
        }

        j0.w_2 clippingBuilder = new j0.w_2();
        j0.z_2 drmBuilder = new j0.z_2();
        B_2 liveBuilder = new B_2();
        Preconditions.checkState(drmBuilder.b == null || drmBuilder.a != null);

        // Only the URI and the guessed MIME type vary between calls. The remaining arguments are
        // default builders and fixed constants, and the DRM part is included only when
        // drmBuilder.a is set.
        return new H_2(
            "",
            new j0.y_2(clippingBuilder),
            uri != null
                ? new D_2(
                    uri,
                    mimeType,
                    drmBuilder.a != null ? new j0.A_2(drmBuilder) : null,
                    null,
                    Collections.EMPTY_LIST,
                    null,
                    ImmutableList.of(),
                    -9223372036854775807L
                )
                : null,
            new C_2(liveBuilder),
            K_2.K,
            E_2.d
        );
    }

    /**
     * Calls j1() on the player before reading u0, then treats a missing format or a non-positive
     * width or height as unknown. Example: 1920 by 1080 gives Rational(1920, 1080), while a height
     * of 0 gives null.
     */
    public static Rational getPictureInPictureAspectRatio(PlaybackState session) {
        q0.z_2 player = session.player;
        player.j1();
        j0.p_2 getCurrentFormat = player.u0;
        Integer width = getCurrentFormat != null ? getCurrentFormat.u : null;
        if (width != null && width <= 0) {
            width = null;
        }
        Integer height = getCurrentFormat != null ? getCurrentFormat.v_3 : null;
        if (height != null && height <= 0) {
            height = null;
        }
        if (width != null && height != null && width > 0 && height > 0) {
            return new Rational(width, height);
        }
        return null;
    }

    /**
     * Returns field E of the first o0.w_2 in the cause chain, widened to long. The depth cap also
     * ends the walk on a chain that loops back on itself.
     */
    public static Long findHttpResponseCode(Q_2 error) {
        int depth = 0;
        // Walks at most eight causes looking for an HTTP response code.
        for (Throwable cause = error; cause != null && depth < 8; cause = cause.getCause(), depth++) {
            if (cause instanceof o0.w_2) {
                return (long) ((o0.w_2) cause).E;
            }
        }
        return null;
    }

    /**
     * Collects field y, as a Float, of every format whose flag in e is set, but only in groups
     * whose b.c equals 2. The order follows the groups and then the indices inside each group.
     */
    public static ArrayList collectSelectedVideoFrameRates(G0_2 tracks) {
        ArrayList frameRates = new ArrayList<>();
        UnmodifiableListIterator iterator = tracks.a.listIterator(0);
        while (iterator.hasNext()) {
            F0_2 group = (F0_2) iterator.next();
            if (group.b.c != 2) {
                continue;
            }
            int length = group.a;
            for (int index = 0; index < length; index++) {
                if (group.e[index]) {
                    frameRates.add(Float.valueOf(group.a(index).y));
                }
            }
        }
        return frameRates;
    }

    // Clears a pending seek once the player position is within a second of its target.
    public static final void completePendingSeek(PlaybackState session, PlayerBridge bridge) {
        // Applies only when a seek is pending and no different request has been recorded as
        // processed. A null seekProcessedRequest counts as a match.
        Long pendingRequest = session.pendingSeek;
        q0.z_2 player = session.player;
        if (pendingRequest != null) {
            long requestValue = pendingRequest;
            Long processedRequest = session.pendingSeekMs;
            if (processedRequest == null || processedRequest.longValue() == requestValue) {
                Long targetPosition = session.pendingSeekTarget;
                if (targetPosition != null) {
                    long position = player.h0();
                    // Negative positions are clamped to 0 before comparing. For a target of 10000
                    // ms, a position of 10800 gives a distance of 800 and clears the seek, but
                    // 12000 gives 2000 and the method returns, leaving the seek pending.
                    if (Math.abs((position < 0L ? 0L : position) - targetPosition.longValue()) > 1000L) {
                        return;
                    }
                }
                // Rechecks the field before clearing, so a seek that was already cleared does not
                // publish a second snapshot.
                if (session.pendingSeek != null) {
                    session.pendingSeek = null;
                    session.pendingSeekMs = null;
                    session.pendingSeekTarget = null;
                    // K() equal to 2 maps to BUFFERING. Otherwise h() decides between PLAYING and
                    // PAUSED.
                    session.playerStatus = player.K() == 2
                        ? PlayerStatus.BUFFERING
                        : player.h() ? PlayerStatus.PLAYING : PlayerStatus.PAUSED;
                    bridge.publishSnapshot(session);
                }
            }
        }
    }

    /**
     * Rejects with session_replaced when either id differs or the session was disposed. Unlike
     * requireSession, it checks a session object the caller already holds rather than
     * currentSession.
     */
    public static void ensureSessionActive(PlaybackState session, long playerId, long sessionId) {
        if (session.playerId != playerId || session.sessionId != sessionId || session.isDisposed) {
            throw sneakyThrow(new PigeonException("session_replaced", "The playback session is no longer active.", null));
        }
    }

    /**
     * Runs the block at once when called on the main looper. Otherwise it posts the block and
     * returns before the block runs, so callers on other threads must not expect its effects to be
     * visible on return.
     */
    public final void runOnMainThread(Function0 block) {
        Looper currentLooper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        if (Intrinsics.areEqual(currentLooper, mainLooper)) {
            block.invoke();
        } else {
            this.mainHandler.post(new FunctionRunnable(block, 1));
        }
    }

    /**
     * Bumping qualityGeneration makes any track analysis key built earlier stop matching, so
     * scheduleTrackAnalysis will not skip work for the new source. Clearing the last-sent fields
     * forces the next quality notifications to be sent even if their content equals the earlier
     * ones.
     */
    public static void resetQualityState(PlaybackState session) {
        session.qualityGeneration += 1;
        session.qualities = EmptyList.INSTANCE;
        session.subtitleSelection = MapsKt.emptyMap();
        session.qualitySelection = AutoQualitySelection.INSTANCE;
        session.selectedTrackId = null;
        session.lastSentQualities = null;
        session.lastSentQualityChange = null;
        session.lastQualityFormat = null;
    }

    /**
     * The same reset for audio. Selection goes back to Auto through setAudioSelection, and the
     * cleared last-sent fields make the next audio notifications always go out.
     */
    public static void resetAudioState(PlaybackState session) {
        session.durationMs += 1;
        session.audioTracks = EmptyList.INSTANCE;
        session.selectionState = MapsKt.emptyMap();
        session.setAudioSelection(AutoAudioSelection.INSTANCE);
        session.pendingAudioTrackId = null;
        session.pendingTracks = null;
        session.cueState = null;
    }

    /**
     * True only for the current, undisposed session with no pending source or seek, in the PLAYING
     * state, while x0() is true. publishSnapshot uses this to decide whether to keep the progress
     * callback scheduled.
     */
    public final boolean shouldKeepScreenOn(PlaybackState session) {
        return !session.isDisposed
            && currentSession == session
            && session.bufferedStartMs == null
            && session.pendingSeek == null
            && session.playerStatus == PlayerStatus.PLAYING
            && session.player.x0();
    }

    /**
     * Keeps the window flag on only while x0() is true and an activity exists. A null or disposed
     * session releases it, passing the current activity as the fallback target.
     */
    public final void updateScreenOn(PlaybackState session) {
        if (session == null || session.isDisposed) {
            releaseScreenOn(getCurrentActivity());
            return;
        }
        boolean shouldKeepScreenOn = session.player.x0();
        Activity activity = getCurrentActivity();
        if (!shouldKeepScreenOn || activity == null) {
            releaseScreenOn(activity);
            return;
        }

        Activity currentActivity = this.screenOnActivity;
        // When the activity has changed, the flag is first released on the old window, which
        // resets screenOnFlagApplied. The branch below then records the new window from scratch.
        if (currentActivity != null && currentActivity != activity) {
            releaseScreenOn(currentActivity);
        }

        if (!this.screenOnFlagApplied) {
            // Remembers whether the flag was already present, so that a later release never clears
            // a flag this bridge did not add.
            this.screenOnFlagWasSet =
                (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
            if (!this.screenOnFlagWasSet) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            this.screenOnActivity = activity;
            this.screenOnFlagApplied = true;
        } else if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            this.screenOnActivity = activity;
        } else {
            this.screenOnActivity = activity;
        }
    }

    /**
     * Clears the flag on the tracked activity, or on the fallback when none is tracked, unless the
     * flag was there before this bridge set it. All three tracking fields are reset either way.
     */
    public final void releaseScreenOn(Activity fallbackActivity) {
        if (!this.screenOnFlagApplied) return;
        Activity activity = this.screenOnActivity;
        if (activity == null) activity = fallbackActivity;
        if (activity != null && !this.screenOnFlagWasSet) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        this.screenOnActivity = null;
        this.screenOnFlagWasSet = false;
        this.screenOnFlagApplied = false;
    }

    /**
     * Synchronized so that two threads cannot both replace a dead executor. A shut-down or
     * terminated executor is swapped for a new single-thread one and stored in the volatile field.
     */
    public final synchronized ExecutorService getExecutor() {
        ExecutorService current = executor;
        if (!current.isShutdown() && !current.isTerminated()) {
            return current;
        }
        ExecutorService service = Executors.newSingleThreadExecutor();
        executor = service;
        return service;
    }

    /**
     * Resolves which known audio track the player is actually using. In Off mode it returns the
     * first track marked isOff, or null. Otherwise it considers only tracks that are not off, and
     * returns null when there are none.
     */
    public static AudioTrack selectAudioTrack(PlaybackState session, j0.p_2 selectedFormat) {
        if (session.audioSelection instanceof OffAudioSelection) {
            Iterator it = ((Iterable) session.audioTracks).iterator();
            Object offTrack = null;
            while (it.hasNext()) {
                Object next = it.next();
                if (((AudioTrack) next).isOff) {
                    offTrack = next;
                    break;
                }
            }
            return (AudioTrack) offTrack;
        }

        ArrayList arrayList = new ArrayList();
        Iterator it2 = ((Iterable) session.audioTracks).iterator();
        while (it2.hasNext()) {
            Object next2 = it2.next();
            if (!((AudioTrack) next2).isOff) {
                arrayList.add(next2);
            }
        }

        if (arrayList.isEmpty()) return null;
        // With no playing format: Specific mode returns the track with that id, or null. Other
        // modes take the first track whose isDefault is TRUE, and failing that, whatever CollectionsKt.firstOrNull
        // yields for the list.
        if (selectedFormat == null) {
            AudioSelection selection = session.audioSelection;
            if (selection instanceof SpecificAudioSelection) {
                Iterator it3 = arrayList.iterator();
                Object selectedTrack = null;
                while (true) {
                    if (!it3.hasNext()) break;
                    Object next3 = it3.next();
                    if (Intrinsics.areEqual(((AudioTrack) next3).id, ((SpecificAudioSelection) selection).trackId)) {
                        selectedTrack = next3;
                        break;
                    }
                }
                return (AudioTrack) selectedTrack;
            }
            Iterator it4 = arrayList.iterator();
            Object defaultTrack = null;
            while (true) {
                if (!it4.hasNext()) break;
                Object next4 = it4.next();
                if (((AudioTrack) next4).isDefault.equals(Boolean.TRUE)) {
                    defaultTrack = next4;
                    break;
                }
            }
            AudioTrack track = (AudioTrack) defaultTrack;
            return track == null ? (AudioTrack) CollectionsKt.firstOrNull(arrayList) : track;
        }

        // Derives the attributes to match from the playing format. The language comes from d, the
        // MIME type from k, or from n when k is null, each through B2.b_2.
        String language = B2.b_2.x(selectedFormat.d);
        String codecs = selectedFormat.k;
        String mimeType = B2.b_2.w(codecs != null ? codecs : selectedFormat.n);

        int formatBitrate = selectedFormat.j;
        // A bitrate of -2147483647 or any non-positive value counts as absent. An absent attribute
        // matches every track in the filter below.
        Integer bitrate = (formatBitrate == -2147483647 || formatBitrate <= 0) ? null : Integer.valueOf(formatBitrate);

        int formatChannelCount = selectedFormat.F;
        // A channel count of -1 or non-positive counts as absent. The sample rate below follows
        // the same rule with -2147483647.
        Integer channelCount = (formatChannelCount == -1 || formatChannelCount <= 0) ? null : Integer.valueOf(formatChannelCount);

        int formatSampleRate = selectedFormat.G;
        Integer sampleRate = (formatSampleRate == -2147483647 || formatSampleRate <= 0) ? null : Integer.valueOf(formatSampleRate);

        ArrayList arrayList2 = new ArrayList();
        for (Object next5 : arrayList) {
            AudioTrack track = (AudioTrack) next5;
            // A track passes only if every known attribute matches. A track that lacks a channel
            // count or sample rate fails as soon as the format provides one.
            boolean languageMatches = language == null || Intrinsics.areEqual(track.language, language);
            boolean mimeTypeMatches = mimeType == null || Intrinsics.areEqual(track.mimeType, mimeType);
            boolean channelsMatch = channelCount == null
                || (track.channelCount != null && track.channelCount.intValue() == channelCount.intValue());
            boolean sampleRateMatches = sampleRate == null
                || (track.sampleRate != null && track.sampleRate.intValue() == sampleRate.intValue());
            if (languageMatches && mimeTypeMatches && channelsMatch && sampleRateMatches) {
                arrayList2.add(next5);
            }
        }

        if (!arrayList2.isEmpty()) {
            // Without a bitrate to compare, the pick is CollectionsKt.first of the matching tracks. With one,
            // the track whose bitrate is closest wins.
            if (bitrate == null) {
                return (AudioTrack) CollectionsKt.first(arrayList2);
            }
            Iterator it5 = arrayList2.iterator();
            if (!it5.hasNext()) {
                return null;
            }
            Object closest = it5.next();
            if (it5.hasNext()) {
                Integer br = ((AudioTrack) closest).bitrate;
                // A track with no bitrate gets distance 0 and so beats any track with a bitrate.
                // On equal distance the earlier track is kept. For a target of 128000, tracks at
                // 96000 and 160000 are both 32000 away, and the first one listed wins.
                int brDist = Math.abs((br != null ? br : bitrate) - bitrate);
                do {
                    Object next = it5.next();
                    Integer br2 = ((AudioTrack) next).bitrate;
                    int nextDist = Math.abs((br2 != null ? br2 : bitrate) - bitrate);
                    if (brDist > nextDist) {
                        closest = next;
                        brDist = nextDist;
                    }
                } while (it5.hasNext());
            }
            return (AudioTrack) closest;
        }

        // When the full match fails, language alone is tried next. Then come the Specific
        // selection id, the default track, and finally CollectionsKt.firstOrNull of the list.
        if (language != null) {
            ArrayList arrayList3 = new ArrayList();
            for (Object next6 : arrayList) {
                if (Intrinsics.areEqual(((AudioTrack) next6).language, language)) {
                    arrayList3.add(next6);
                }
            }
            if (!arrayList3.isEmpty()) {
                return (AudioTrack) CollectionsKt.first(arrayList3);
            }
        }

        AudioSelection selection2 = session.audioSelection;
        if (selection2 instanceof SpecificAudioSelection) {
            Iterator it6 = arrayList.iterator();
            while (it6.hasNext()) {
                Object next7 = it6.next();
                if (Intrinsics.areEqual(((AudioTrack) next7).id, ((SpecificAudioSelection) selection2).trackId)) {
                    return (AudioTrack) next7;
                }
            }
            return null;
        }

        Iterator it7 = arrayList.iterator();
        Object defaultTrack2 = null;
        while (true) {
            if (!it7.hasNext()) break;
            Object next8 = it7.next();
            if (((AudioTrack) next8).isDefault.equals(Boolean.TRUE)) {
                defaultTrack2 = next8;
                break;
            }
        }
        AudioTrack fallbackTrack = (AudioTrack) defaultTrack2;
        return fallbackTrack == null ? (AudioTrack) CollectionsKt.firstOrNull(arrayList) : fallbackTrack;
    }

    /**
     * Resolves the playing VideoQuality. It returns null when there are no qualities. With no
     * playing format, only a Fixed selection with an id can resolve, by exact id lookup.
     */
    public static VideoQuality selectQuality(PlaybackState session, j0.p_2 selectedFormat) {
        if (session.qualities.isEmpty()) return null;

        if (selectedFormat == null) {
            QualitySelection selection = session.qualitySelection;
            if (!(selection instanceof FixedQualitySelection) || ((FixedQualitySelection) selection).qualityId == null) {
                return null;
            }
            String qualityId = ((FixedQualitySelection) selection).qualityId;
            Iterator it = session.qualities.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (Intrinsics.areEqual(((VideoQuality) next).id, qualityId)) {
                    return (VideoQuality) next;
                }
            }
            return null;
        }

        int u = selectedFormat.u;
        // Non-positive dimensions and bitrates count as unknown, and unknown values add no score
        // and exclude no candidate.
        Integer targetWidth = u > 0 ? Integer.valueOf(u) : null;

        int v = selectedFormat.v_3;
        Integer targetHeight = v > 0 ? Integer.valueOf(v) : null;

        int bitrate = selectedFormat.j;
        Integer targetBitrate = bitrate > 0 ? Integer.valueOf(bitrate) : null;

        // The label comes from k, or from n when k is null. It passes through V and is lowercased
        // with Locale.ROOT, and an empty result leaves the label unset.
        String label = selectedFormat.k != null ? selectedFormat.k : selectedFormat.n;
        String targetLabel = null;
        if (label != null) {
            String trimmed = StringsKt.trim(label).toString();
            String normalized = trimmed != null ? trimmed.toLowerCase(Locale.ROOT) : null;
            if (normalized != null && normalized.length() > 0) {
                targetLabel = normalized;
            }
        }

        VideoQuality bestCandidate = null;
        int bestScore = Integer.MIN_VALUE;

        // Scores each quality against the playing format; a size mismatch rules a candidate out.
        for (VideoQuality candidate : (List<VideoQuality>) session.qualities) {
            // A candidate with a known width or height that differs from the format is skipped. A
            // candidate whose value is null is kept but earns no points for that dimension.
            int score = 0;

            if (targetWidth != null) {
                if (candidate.width != null && candidate.width.intValue() == targetWidth.intValue()) {
                    score += 120;
                } else if (candidate.width != null) {
                    continue;
                }
            }

            if (targetHeight != null) {
                if (candidate.height != null && candidate.height.intValue() == targetHeight.intValue()) {
                    score += 120;
                } else if (candidate.height != null) {
                    continue;
                }
            }

            // An exact bitrate scores 40. A difference within 20% of the larger value scores 24.
            // For example, 4,500,000 against 5,000,000 differs by 500,000, which is 0.1 of
            // 5,000,000, so it scores 24.
            if (targetBitrate != null && candidate.bitrate != null) {
                if (candidate.bitrate.equals(targetBitrate)) {
                    score += 40;
                } else {
                    int maxB = Math.max(candidate.bitrate.intValue(), targetBitrate.intValue());
                    double diff = (double) Math.abs(candidate.bitrate.intValue() - targetBitrate.intValue()) / (double) maxB;
                    if (diff <= 0.20) {
                        score += 24;
                    }
                }
            }

            // An exact codecs match scores 30. If either string satisfies StringsKt.contains against the
            // other, it scores 16.
            if (targetLabel != null && candidate.codecs != null) {
                if (candidate.codecs.equals(targetLabel)) {
                    score += 30;
                } else if (StringsKt.contains(candidate.codecs, targetLabel, false) || StringsKt.contains(targetLabel, candidate.codecs, false)) {
                    score += 16;
                }
            }

            // The comparison is strict, so on a tie the earlier quality in the list wins.
            if (score > bestScore) {
                bestScore = score;
                bestCandidate = candidate;
            }
        }

        // 100 is reachable only through a width or height match, each worth 120. Bitrate plus
        // codecs tops out at 70, so a candidate without a size match never qualifies. When that
        // happens, the Fixed selection id is tried instead.
        if (bestScore >= 100) return bestCandidate;

        QualitySelection fallbackSelection = session.qualitySelection;
        if (fallbackSelection instanceof FixedQualitySelection && ((FixedQualitySelection) fallbackSelection).qualityId != null) {
            String targetId = ((FixedQualitySelection) fallbackSelection).qualityId;
            Iterator it2 = session.qualities.iterator();
            while (it2.hasNext()) {
                Object next = it2.next();
                if (Intrinsics.areEqual(((VideoQuality) next).id, targetId)) {
                    return (VideoQuality) next;
                }
            }
        }
        return null;
    }

    /**
     * Produces "<type name>:<value after V>|fallback:<fallback after V>". A null fallback leaves
     * nothing after the last colon.
     */
    public static String formatErrorDetails(PlayerSourceMessage source) {
        return source.sourceType.name() + ':' + StringsKt.trim(source.value).toString() + "|fallback:" + (source.fallbackValue != null ? StringsKt.trim(source.fallbackValue).toString() : "");
    }

    /**
     * Entries survive only with a String value and a non-empty key after V. Non-String keys become
     * "" and are dropped. LinkedHashMap keeps the input order, and keys that give the same string
     * after V collapse into one entry holding the later value.
     */
    public static void setHttpHeaders(PlaybackState session, Map headers) {
        Map cleanedHeaders;
        if (headers != null && !headers.isEmpty()) {
            LinkedHashMap linkedMap = new LinkedHashMap(headers.size());
            Iterator it = headers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                Object key = entry.getKey();
                Object value = entry.getValue();

                String trimmedKey = null;
                if (key instanceof String) {
                    String keyStr = (String) key;
                    trimmedKey = StringsKt.trim(keyStr).toString();
                }
                if (trimmedKey == null) trimmedKey = "";

                String valStr = value instanceof String ? (String) value : null;
                if (trimmedKey.length() != 0 && valStr != null) {
                    linkedMap.put(trimmedKey, valStr);
                }
            }
            cleanedHeaders = linkedMap;
        } else {
            // A null or empty map installs MapsKt.emptyMap(), which clears all headers below.
            cleanedHeaders = MapsKt.emptyMap();
        }

        Q4.b_2 transfer = (Q4.b_2) session.eventSinkHolder.E;
        // The reset of D, the clear and the refill happen under the transfer object's lock.
        // Another thread synchronized on it therefore never sees a half-replaced header map.
        synchronized (transfer) {
            transfer.D = null;
            ((HashMap) transfer.y).clear();
            ((HashMap) transfer.y).putAll(cleanedHeaders);
        }
    }

    /**
     * Finds the override for the requested id, falling back to the first quality's override. The
     * id to report is the matched quality's id, or the first quality's id. Without both an
     * override and an id, the request is only recorded as pending and Fixed, and the effective
     * quality is reported as null.
     */
    public final void selectQualityById(PlaybackState session, String qualityId) {
        Object overrides = session.subtitleSelection;
        q0.z_2 player = session.player;
        QualityOverride override = (QualityOverride) ((Map) overrides).get(qualityId);
        Iterator iterator = session.qualities.iterator();
        Object match;
        do {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
        } while (!Intrinsics.areEqual(((VideoQuality) match).id, qualityId));
        VideoQuality quality = (VideoQuality) match;
        VideoQuality firstQuality = (VideoQuality) CollectionsKt.firstOrNull(session.qualities);
        QualityOverride firstOverride = firstQuality != null
            ? (QualityOverride) ((Map) session.subtitleSelection).get(firstQuality.id)
            : null;
        if (override == null) {
            override = firstOverride;
        }
        String effectiveId;
        if (quality == null || (effectiveId = quality.id) == null) {
            if (firstQuality != null) {
                effectiveId = firstQuality.id;
            } else {
                effectiveId = null;
            }
        }
        if (override != null && effectiveId != null) {
            D0.u_2 trackSelector = session.eventChannel;
            int trackIndex = override.trackIndex;
            A0_2 trackGroup = override.trackGroup;
            // Declared outside the catch block, but it is only used by the per-renderer fallback
            // loop.
            int rendererIndex = 0;
            applied: {
                try {
                    // The first attempt clears video selection state through h(2) and j(), sets F
                    // and G to false, and installs a B0_2 override for the track group and index.
                    D0.k_2 parameters = trackSelector.d();
                    parameters.h(2);
                    parameters.j();
                    parameters.F = false;
                    parameters.G = false;
                    parameters.k(new B0_2(trackGroup, trackIndex));
                    trackSelector.b(new D0.l_2(parameters));
                } catch (Throwable error) {
                    // Falls back to a per-renderer selection override on the video renderer.
                    D0.y_2 mappedTrackInfo = trackSelector.c;
                    if (mappedTrackInfo != null) {
                        int rendererCount = mappedTrackInfo.a;
                        // The fallback looks only at renderers whose type in b is 2, and it needs
                        // the override's group to be found among that renderer's groups.
                        for (; rendererIndex < rendererCount; rendererIndex++) {
                            if (mappedTrackInfo.b[rendererIndex] == 2) {
                                C0_2 rendererGroups = mappedTrackInfo.c[rendererIndex];
                                int groupIndex = rendererGroups.b(trackGroup);
                                if (groupIndex != -1) {
                                    try {
                                        D0.k_2 parameters = trackSelector.d();
                                        parameters.h(2);
                                        parameters.j();
                                        parameters.l(rendererIndex, rendererGroups, new D0.m_2(new int[]{trackIndex}, groupIndex));
                                        trackSelector.b(new D0.l_2(parameters));
                                        break applied;
                                    } catch (Throwable overrideError) {
                                        // A failing renderer override leaves the loop and falls
                                        // through to the pending path. The labelled break above
                                        // skips that path only on success.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // When no override could be applied, the request stays pending under the
                    // requested id. The effective quality is worked out from the format currently
                    // playing.
                    session.selectedTrackId = qualityId;
                    session.qualitySelection = new FixedQualitySelection(qualityId);
                    player.j1();
                    notifyQualityChanged(session, selectQuality(session, player.u0));
                    return;
                }
            }
            // On success nothing is pending, and the Fixed selection names effectiveId. That can
            // differ from the requested id when the request fell back to the first quality.
            session.selectedTrackId = null;
            session.qualitySelection = new FixedQualitySelection(effectiveId);
            effectiveId.equals(qualityId);
            player.j1();
            notifyQualityChanged(session, selectQuality(session, player.u0));
            return;
        }
        session.selectedTrackId = qualityId;
        session.qualitySelection = new FixedQualitySelection(qualityId);
        notifyQualityChanged(session, null);
    }

    /**
     * Handles three cases. An off track disables audio through m(1, true). An id without an
     * override resets to Auto when any non-off track exists. Otherwise the track override is
     * applied, with a per-renderer fallback just as for video qualities.
     */
    public final void selectAudioTrackById(PlaybackState session, String trackId) {
        Object tracks = session.audioTracks;
        q0.z_2 player = session.player;
        D0.u_2 trackSelector = session.eventChannel;
        Iterator iterator = ((Iterable) tracks).iterator();
        Object match;
        do {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
        } while (!Intrinsics.areEqual(((AudioTrack) match).id, trackId));
        AudioTrack track = (AudioTrack) match;
        if (track != null && track.isOff) {
            D0.k_2 parameters = trackSelector.d();
            parameters.h(1);
            parameters.m(1, true);
            trackSelector.b(new D0.l_2(parameters));
            session.setAudioSelection(OffAudioSelection.INSTANCE);
            session.pendingAudioTrackId = null;
            notifyAudioTrackChanged(session, track);
            return;
        }
        AudioTrackOverride override = (AudioTrackOverride) ((Map) session.selectionState).get(trackId);
        // When the id has no override but a non-off track exists, the request becomes Auto
        // selection rather than a pending Specific one.
        if (override == null) {
            Object allTracks = session.audioTracks;
            if (allTracks == null || !((Collection) allTracks).isEmpty()) {
                Iterator iterator1 = ((Iterable) allTracks).iterator();
                while (iterator1.hasNext()) {
                    if (!((AudioTrack) iterator1.next()).isOff) {
                        D0.k_2 parameters = trackSelector.d();
                        parameters.h(1);
                        parameters.m(1, false);
                        trackSelector.b(new D0.l_2(parameters));
                        session.setAudioSelection(AutoAudioSelection.INSTANCE);
                        session.pendingAudioTrackId = null;
                        player.j1();
                        notifyAudioTrackChanged(session, selectAudioTrack(session, player.v0));
                        return;
                    }
                }
            }
            // Reached when no non-off track exists yet, for example before tracks are known. The
            // id is kept as pending, and the effective track is reported as null.
            session.pendingAudioTrackId = trackId;
            session.setAudioSelection(new SpecificAudioSelection(trackId));
            notifyAudioTrackChanged(session, null);
            return;
        }
        int trackIndex = override.trackIndex;
        A0_2 trackGroup = override.trackGroup;
        applied: {
            try {
                D0.k_2 parameters = trackSelector.d();
                parameters.h(1);
                parameters.m(1, false);
                parameters.k(new B0_2(trackGroup, trackIndex));
                trackSelector.b(new D0.l_2(parameters));
            } catch (Throwable error) {
                // Falls back to a per-renderer selection override on the audio renderer.
                D0.y_2 mappedTrackInfo = trackSelector.c;
                if (mappedTrackInfo != null) {
                    int rendererCount = mappedTrackInfo.a;
                    for (int rendererIndex = 0; rendererIndex < rendererCount; rendererIndex++) {
                        // Renderers of type 1 are the only ones searched here, mirroring the
                        // type-2 search used for video.
                        if (mappedTrackInfo.b[rendererIndex] == 1) {
                            C0_2 rendererGroups = mappedTrackInfo.c[rendererIndex];
                            int groupIndex = rendererGroups.b(trackGroup);
                            if (groupIndex != -1) {
                                try {
                                    D0.k_2 parameters = trackSelector.d();
                                    parameters.h(1);
                                    parameters.m(1, false);
                                    parameters.l(rendererIndex, rendererGroups, new D0.m_2(new int[]{trackIndex}, groupIndex));
                                    trackSelector.b(new D0.l_2(parameters));
                                    break applied;
                                } catch (Throwable overrideError) {
                                    break;
                                }
                            }
                        }
                    }
                }
                session.pendingAudioTrackId = trackId;
                session.setAudioSelection(new SpecificAudioSelection(trackId));
                player.j1();
                notifyAudioTrackChanged(session, selectAudioTrack(session, player.v0));
                return;
            }
        }
        // The reported track falls back to the requested track when selectAudioTrack cannot
        // resolve one from the current format.
        session.pendingAudioTrackId = null;
        session.setAudioSelection(new SpecificAudioSelection(trackId));
        player.j1();
        AudioTrack effectiveTrack = selectAudioTrack(session, player.v0);
        notifyAudioTrackChanged(session, effectiveTrack != null ? effectiveTrack : track);
    }

    /**
     * Sends {"selection": {"mode", optionally "trackId"}, "effectiveTrack": map or null} with the
     * player and session ids. An identical payload to the last one is not sent, and any selection
     * type other than the three known ones throws NoWhenBranchMatchedException.
     */
    public final void notifyAudioTrackChanged(PlaybackState session, AudioTrack track) {
        AudioSelection selection = session.audioSelection;
        Map selectionMap;
        if (selection instanceof AutoAudioSelection) {
            selectionMap = MapsKt.mapOf(new Pair("mode", "auto"));
        } else if (selection instanceof OffAudioSelection) {
            selectionMap = MapsKt.mapOf(new Pair("mode", "off"));
        } else {
            if (!(selection instanceof SpecificAudioSelection)) {
                throw new NoWhenBranchMatchedException();
            }
            Pair[] entries = new Pair[2];
            entries[0] = new Pair("mode", "specific");
            String trackId = ((SpecificAudioSelection) selection).trackId;
            entries[1] = new Pair("trackId", trackId);
            selectionMap = MapsKt.mapOf(entries);
        }
        Pair selectionEntry = new Pair("selection", selectionMap);
        Map trackMap = track != null ? track.toMap() : null;
        Map payload = MapsKt.mapOf(selectionEntry, new Pair("effectiveTrack", trackMap));
        if (payload.equals(session.cueState)) {
            return;
        }
        session.cueState = payload;
        long playerId = session.playerId;
        long sessionId = session.sessionId;
        UnitCallback reply = new UnitCallback(11);
        HostApiHolder api = flutterApi;
        String suffix = api.messageChannelSuffix;
        // A non-empty suffix is appended after a dot, so suffix "a" yields the base name followed
        // by ".a". An empty suffix leaves the name as it is. Every channel name in this class is
        // built this way.
        String channelName = Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerFlutterApi.onAudioTrackChanged",
                suffix.length() > 0 ? ".".concat(suffix) : "");
        O4.f_2 messenger = api.binaryMessenger;
        MessageCodec messageCodec = FlutterApiCodec.get();
        new Y3.v_2(messenger, channelName, messageCodec, null).G(CollectionsKt.listOf(playerId, sessionId, payload), new FlutterApiReply(reply, channelName, 7));
    }

    /**
     * Serializes every track with toMap and sends the list only when it differs from
     * lastSentAudioTracks. resetAudioState clears that field so that the next update always goes
     * out.
     */
    public final void notifyAudioTracksUpdated(PlaybackState session, List tracks) {
        int capacity = CollectionsKt.collectionSizeOrDefault(tracks, 10);
        ArrayList serialized = new ArrayList<>(capacity);
        Iterator iterator = tracks.iterator();
        while (iterator.hasNext()) {
            serialized.add(((AudioTrack) iterator.next()).toMap());
        }
        if (serialized.equals(session.pendingTracks)) {
            return;
        }
        session.pendingTracks = serialized;
        long playerId = session.playerId;
        long sessionId = session.sessionId;
        UnitCallback reply = new UnitCallback(2);
        HostApiHolder api = flutterApi;
        String suffix = api.messageChannelSuffix;
        String channelName = Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerFlutterApi.onAudioTracksUpdated",
                suffix.length() > 0 ? ".".concat(suffix) : "");
        O4.f_2 messenger = api.binaryMessenger;
        MessageCodec messageCodec = FlutterApiCodec.get();
        new Y3.v_2(messenger, channelName, messageCodec, null).G(CollectionsKt.listOf(playerId, sessionId, serialized), new FlutterApiReply(reply, channelName, 11));
    }

    /**
     * Builds the state from the current activity, which may be null, and the session's config. It
     * sends only when the state differs from lastSentPictureInPicture.
     */
    public final void notifyPictureInPictureChanged(PlaybackState session) {
        Map state = PictureInPicture.supportInfo(getCurrentActivity(), session.initialized).details();
        if (state.equals(session.lastSentPictureInPicture)) {
            return;
        }
        session.lastSentPictureInPicture = state;
        long playerId = session.playerId;
        long sessionId = session.sessionId;
        UnitCallback reply = new UnitCallback(11);
        HostApiHolder api = flutterApi;
        String suffix = api.messageChannelSuffix;
        String channelName = Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerFlutterApi.onPictureInPictureChanged",
                suffix.length() > 0 ? ".".concat(suffix) : "");
        O4.f_2 messenger = api.binaryMessenger;
        MessageCodec messageCodec = FlutterApiCodec.get();
        new Y3.v_2(messenger, channelName, messageCodec, null).G(CollectionsKt.listOf(playerId, sessionId, state), new FlutterApiReply(reply, channelName, 6));
    }

    /**
     * Speeds within 0.0001 of the last sent value are suppressed. For example, 1.0 followed by
     * 1.00005 sends nothing, while 1.0 followed by 1.25 sends.
     */
    public final void notifyPlaybackSpeedChanged(PlaybackState session) {
        double speed = session.volume;
        Double lastSentSpeed = session.playbackSpeed;
        if (lastSentSpeed != null && Math.abs(lastSentSpeed.doubleValue() - speed) <= 0.0001) {
            return;
        }
        session.playbackSpeed = speed;
        long playerId = session.playerId;
        long sessionId = session.sessionId;
        UnitCallback reply = new UnitCallback(4);
        HostApiHolder api = flutterApi;
        String suffix = api.messageChannelSuffix;
        String channelName = Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerFlutterApi.onPlaybackSpeedChanged",
                suffix.length() > 0 ? ".".concat(suffix) : "");
        O4.f_2 messenger = api.binaryMessenger;
        MessageCodec messageCodec = FlutterApiCodec.get();
        new Y3.v_2(messenger, channelName, messageCodec, null).G(CollectionsKt.listOf(playerId, sessionId, speed), new FlutterApiReply(reply, channelName, 10));
    }

    /**
     * Same pattern as the audio track list, using VideoQuality.toMap and lastSentQualities.
     */
    public final void notifyQualitiesUpdated(PlaybackState session, List qualities) {
        int capacity = CollectionsKt.collectionSizeOrDefault(qualities, 10);
        ArrayList serialized = new ArrayList<>(capacity);
        Iterator iterator = qualities.iterator();
        while (iterator.hasNext()) {
            serialized.add(((VideoQuality) iterator.next()).toMap());
        }
        if (serialized.equals(session.lastSentQualities)) {
            return;
        }
        session.lastSentQualities = serialized;
        long playerId = session.playerId;
        long sessionId = session.sessionId;
        UnitCallback reply = new UnitCallback(5);
        HostApiHolder api = flutterApi;
        String suffix = api.messageChannelSuffix;
        String channelName = Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerFlutterApi.onQualitiesUpdated",
                suffix.length() > 0 ? ".".concat(suffix) : "");
        O4.f_2 messenger = api.binaryMessenger;
        MessageCodec messageCodec = FlutterApiCodec.get();
        new Y3.v_2(messenger, channelName, messageCodec, null).G(CollectionsKt.listOf(playerId, sessionId, serialized), new FlutterApiReply(reply, channelName, 12));
    }

    /**
     * Payload shape is {"selection": {"mode": "auto"} or {"mode": "fixed", "qualityId": id},
     * "effectiveQuality": map or null}. Anything else than Auto or Fixed throws NoWhenBranchMatchedException.
     */
    public final void notifyQualityChanged(PlaybackState session, VideoQuality quality) {
        QualitySelection selection = session.qualitySelection;
        Map selectionMap;
        if (selection instanceof AutoQualitySelection) {
            selectionMap = MapsKt.mapOf(new Pair("mode", "auto"));
        } else {
            if (!(selection instanceof FixedQualitySelection)) {
                throw new NoWhenBranchMatchedException();
            }
            Pair[] entries = new Pair[2];
            entries[0] = new Pair("mode", "fixed");
            String qualityId = ((FixedQualitySelection) selection).qualityId;
            entries[1] = new Pair("qualityId", qualityId);
            selectionMap = MapsKt.mapOf(entries);
        }
        Pair selectionEntry = new Pair("selection", selectionMap);
        Map qualityMap = quality != null ? quality.toMap() : null;
        Map payload = MapsKt.mapOf(selectionEntry, new Pair("effectiveQuality", qualityMap));
        if (payload.equals(session.lastSentQualityChange)) {
            return;
        }
        session.lastSentQualityChange = payload;
        long playerId = session.playerId;
        long sessionId = session.sessionId;
        UnitCallback reply = new UnitCallback(3);
        HostApiHolder api = flutterApi;
        String suffix = api.messageChannelSuffix;
        String channelName = Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerFlutterApi.onQualityChanged",
                suffix.length() > 0 ? ".".concat(suffix) : "");
        O4.f_2 messenger = api.binaryMessenger;
        MessageCodec messageCodec = FlutterApiCodec.get();
        new Y3.v_2(messenger, channelName, messageCodec, null).G(CollectionsKt.listOf(playerId, sessionId, payload), new FlutterApiReply(reply, channelName, 9));
    }

    /**
     * Refreshes side effects before sending anything: it schedules or cancels the progress
     * callback and updates the screen flag. It then sends a snapshot only when it differs from the
     * last one.
     */
    public final void publishSnapshot(PlaybackState session) {
        boolean keepScreenOn = shouldKeepScreenOn(session);
        q0.z_2 player = session.player;
        Handler handler = mainHandler;
        // Keeps a periodic progress callback scheduled only while playback is active.
        if (keepScreenOn) {
            if (session.progressRunnable == null) {
                // The runnable holds the session through a WeakReference, and it is stored on the
                // session so that it is scheduled once, after 250 ms, and can be cancelled later.
                WeakReference reference = new WeakReference<>(session);
                handler.postDelayed(session.progressRunnable = new ProgressPollTask(reference, 1, this), 250L);
            }
        } else {
            ProgressPollTask progressRunnable = session.progressRunnable;
            if (progressRunnable != null) {
                session.progressRunnable = null;
                handler.removeCallbacks(progressRunnable);
            }
        }
        updateScreenOn(session);
        // A disposed session still sends one snapshot while its state is DISPOSED, so the Flutter
        // side learns of the disposal. It sends nothing after that.
        if (!session.isDisposed || session.playerStatus == PlayerStatus.DISPOSED) {
            long playerId = session.playerId;
            long sessionId = session.sessionId;
            long textureId = session.seekCounter;
            PlayerStatus playbackState = session.playerStatus;
            int exoState = player.K();
            // K() values 2, 3 and 4 map to BUFFERING, READY and ENDED. Any other value maps to
            // IDLE.
            PlaybackStateValue stateValue = exoState != 2
                ? exoState != 3 ? exoState != 4 ? PlaybackStateValue.IDLE : PlaybackStateValue.ENDED : PlaybackStateValue.READY
                : PlaybackStateValue.BUFFERING;
            boolean isPlaying = player.x0();
            long positionMs = player.h0();
            long bufferedMs = player.H();
            long duration = player.getDuration();
            // Duration is sent only when it is positive and differs from -9223372036854775807.
            // Otherwise it is null.
            Long durationMs = duration != -9223372036854775807L && duration > 0L ? Long.valueOf(duration) : null;
            boolean usingFallback = session.isReleased;
            String errorCode = session.errorCode;
            String errorMessage = session.errorDetails;
            Long errorResponseCode = session.httpStatus;
            PlayerSnapshotMessage snapshot = new PlayerSnapshotMessage(playerId, sessionId, textureId, playbackState,
                    stateValue, isPlaying, positionMs, bufferedMs, durationMs, usingFallback, errorCode, errorMessage,
                    errorResponseCode);
            if (!snapshot.equals(session.errorState)) {
                session.errorState = snapshot;
                UnitCallback reply = new UnitCallback(1);
                HostApiHolder api = flutterApi;
                String suffix = api.messageChannelSuffix;
                String channelName = Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerFlutterApi.onPlayerSnapshot",
                        suffix.length() > 0 ? ".".concat(suffix) : "");
                O4.f_2 messenger = api.binaryMessenger;
                MessageCodec messageCodec = FlutterApiCodec.get();
                new Y3.v_2(messenger, channelName, messageCodec, null).G(CollectionsKt.listOf(snapshot), new FlutterApiReply(reply, channelName, 8));
            }
        }
    }

    /**
     * The message includes the session's current usingFallback, so the same reason and type with a
     * changed fallback state is still sent.
     */
    public final void notifySourceSwitched(PlaybackState session, PlaybackErrorType reason, SourceType sourceType, boolean isAutomatic) {
        boolean usingFallback = session.isReleased;
        SourceSwitchedMessage message = new SourceSwitchedMessage(reason, sourceType, isAutomatic, usingFallback);
        if (message.equals(session.lastSentSourceSwitch)) {
            return;
        }
        session.lastSentSourceSwitch = message;
        long playerId = session.playerId;
        long sessionId = session.sessionId;
        UnitCallback reply = new UnitCallback(6);
        HostApiHolder api = flutterApi;
        String suffix = api.messageChannelSuffix;
        String channelName = Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerFlutterApi.onSourceSwitched",
                suffix.length() > 0 ? ".".concat(suffix) : "");
        O4.f_2 messenger = api.binaryMessenger;
        MessageCodec messageCodec = FlutterApiCodec.get();
        new Y3.v_2(messenger, channelName, messageCodec, null).G(CollectionsKt.listOf(playerId, sessionId, message), new FlutterApiReply(reply, channelName, 13));
    }

    /**
     * Only a content signal leads to work. Idle and transition signals return at once, and any
     * other signal type throws NoWhenBranchMatchedException.
     */
    public final void applyFrameRate(FrameRateSignal decision, String reason) {
        if (decision instanceof FrameRateIdle) {
            return;
        }
        if (decision instanceof FrameRateTransition) {
            FrameRateTransition transition = (FrameRateTransition) decision;
            transition.current.equals(transition.previous);
            return;
        }
        if (!(decision instanceof FrameRateContent)) throw new NoWhenBranchMatchedException();

        Activity activity = getCurrentActivity();
        FrameRateSignal targetMode = ((FrameRateContent) decision).frameRate;
        FrameRateController controller = this.frameRateController;

        Q4.b_2 displayModeResult;
        if (targetMode instanceof KnownFrameRate) {
            float targetRate = ((KnownFrameRate) targetMode).frameRate;
            int sdkInt = Build.VERSION.SDK_INT;
            if (activity == null) {
                displayModeResult = FrameRateController.rejection(FrameRateDecisionReason.NO_WINDOW);
            } else {
                Object displayObj;
                // From API 30 the display comes from the activity, and below that from the window
                // manager's default display. A throwable is wrapped by ResultKt.createFailure, and a wrapped value
                // of type Result.Failure is turned into null, so failures end in a NO_WINDOW rejection.
                try {
                    if (sdkInt >= 30) {
                        displayObj = activity.getDisplay();
                    } else {
                        WindowManager wm = activity.getWindowManager();
                        displayObj = wm.getDefaultDisplay();
                    }
                } catch (Throwable t) {
                    displayObj = ResultKt.createFailure(t);
                }
                d5.f_2.a(displayObj);
                if (displayObj instanceof Result.Failure) displayObj = null;

                Display display = (Display) displayObj;
                if (display == null) {
                    displayModeResult = FrameRateController.rejection(FrameRateDecisionReason.NO_WINDOW);
                } else {
                    Object parsedOpt;
                    try {
                        // Failure to read the modes leads the same way to an INVALID_DISPLAY_MODES
                        // rejection. On success, x holds the active mode and y the list of
                        // supported modes.
                        parsedOpt = FrameRateController.readDisplayModes(display);
                    } catch (Throwable t2) {
                        parsedOpt = ResultKt.createFailure(t2);
                    }
                    d5.f_2.a(parsedOpt);
                    if (parsedOpt instanceof Result.Failure) parsedOpt = null;

                    Pair parsed = (Pair) parsedOpt;
                    if (parsed == null) {
                        displayModeResult = FrameRateController.rejection(FrameRateDecisionReason.INVALID_DISPLAY_MODES);
                    } else {
                        DisplayModeInfo activeMode = (DisplayModeInfo) parsed.getFirst();
                        DisplayModeInfo baseMode = controller.baseMode;
                        // Without a stored base mode, the pending base mode is used only if its id
                        // equals the active mode's id, and otherwise the active mode is used. The
                        // pending fields are cleared in both cases.
                        if (baseMode == null) {
                            Integer pendingId = controller.pendingBaseModeId;
                            DisplayModeInfo pendingMode = controller.pendingBaseMode;
                            controller.pendingBaseModeId = null;
                            controller.pendingBaseMode = null;
                            baseMode = pendingMode != null && pendingId != null && pendingId.intValue() == activeMode.modeId ? pendingMode : activeMode;
                        }

                        // From API 31 the user's match-content preference is read, and a failure
                        // leaves -1. In the mapping below, 0 gives NEVER, 1 gives SEAMLESS_ONLY,
                        // and any other value, or an API below 31, gives ALWAYS.
                        int pref = -1;
                        if (Build.VERSION.SDK_INT >= 31) {
                            Object prefObj;
                            try {
                                DisplayManager mgr = activity.getSystemService(DisplayManager.class);
                                prefObj = mgr != null ? Integer.valueOf(mgr.getMatchContentFrameRateUserPreference()) : -1;
                            } catch (Throwable t3) {
                                prefObj = ResultKt.createFailure(t3);
                            }
                            d5.f_2.a(prefObj);
                            pref = ((Number) (prefObj instanceof Result.Failure ? -1 : prefObj)).intValue();
                        }

                        MatchContentPreference matchPref = Build.VERSION.SDK_INT < 31 ? MatchContentPreference.ALWAYS : (pref != 0 ? (pref != 1 ? (pref != 2 ? MatchContentPreference.ALWAYS : MatchContentPreference.ALWAYS) : MatchContentPreference.SEAMLESS_ONLY) : MatchContentPreference.NEVER);

                        Iterable supportedModes = (List) parsed.getSecond();
                        int baseHeight = baseMode.height;
                        int baseWidth = baseMode.width;
                        float baseRefreshRate = baseMode.refreshRate;
                        FrameRateSignal resolved;
                        // The rejections are checked in a fixed order: the user preference first,
                        // then an invalid content rate, then a base mode without a positive size
                        // or valid refresh rate.
                        if (matchPref == MatchContentPreference.NEVER) {
                            resolved = new FrameRateRejected(FrameRateDecisionReason.USER_PREFERENCE_NEVER);
                        } else if (!FrameRateSignal.isValidRate(targetRate)) {
                            resolved = new FrameRateRejected(FrameRateDecisionReason.UNKNOWN_FRAME_RATE);
                        } else if (baseWidth > 0 && baseHeight > 0 && FrameRateSignal.isValidRate(baseRefreshRate)) {
                            double contentRate = targetRate;
                            // No switch is made when the base refresh rate already passes
                            // matchingMultiple for the content rate.
                            if (FrameRateSignal.matchingMultiple(baseRefreshRate, contentRate) != null) {
                                resolved = new FrameRateRejected(FrameRateDecisionReason.ALREADY_MATCHING);
                            } else {
                                // Modes with the base resolution whose refresh rate fits the content rate.
                                ArrayList candidates = new ArrayList<>();
                                for (Object item : supportedModes) {
                                    DisplayModeInfo mode = (DisplayModeInfo) item;
                                    // A candidate must share the base width and height exactly and
                                    // pass the same matchingMultiple test, so a resolution change
                                    // is never chosen.
                                    if (mode.width > 0 && mode.height > 0 && FrameRateSignal.isValidRate(mode.refreshRate)
                                            && mode.width == baseWidth && mode.height == baseHeight
                                            && FrameRateSignal.matchingMultiple(mode.refreshRate, contentRate) != null) {
                                        candidates.add(item);
                                    }
                                }
                                if (candidates.isEmpty()) {
                                    resolved = new FrameRateRejected(FrameRateDecisionReason.NO_MATCHING_MODE);
                                } else {
                                    // Seamless-only keeps a candidate only if its refresh rate
                                    // matches one of the base mode's alternative rates. When that
                                    // list is empty, every candidate is dropped.
                                    if (matchPref == MatchContentPreference.SEAMLESS_ONLY) {
                                        ArrayList seamlessCandidates = new ArrayList<>();
                                        for (Object item : candidates) {
                                            DisplayModeInfo mode = (DisplayModeInfo) item;
                                            List alternativeRates = baseMode.alternativeRefreshRates;
                                            if (alternativeRates.isEmpty()) {
                                                continue;
                                            }
                                            Iterator rateIterator = alternativeRates.iterator();
                                            while (rateIterator.hasNext()) {
                                                if (FrameRateSignal.ratesMatch(((Number) rateIterator.next()).floatValue(), mode.refreshRate)) {
                                                    seamlessCandidates.add(item);
                                                    break;
                                                }
                                            }
                                        }
                                        candidates = seamlessCandidates;
                                    }
                                    if (candidates.isEmpty()) {
                                        resolved = new FrameRateRejected(FrameRateDecisionReason.NO_SEAMLESS_MODE);
                                    } else {
                                        // Prefers modes not above the base refresh rate (with a small tolerance).
                                        float maxRefreshRate = baseRefreshRate * 1.002F;
                                        ArrayList withinBaseRate = new ArrayList<>();
                                        Iterator candidateIterator = candidates.iterator();
                                        while (candidateIterator.hasNext()) {
                                            Object item = candidateIterator.next();
                                            // The 1.002 factor lets rates just above the base
                                            // through. For a 60 Hz base the limit is 60.12, so a
                                            // 60.1 Hz mode counts as within the base rate and a
                                            // 120 Hz mode does not.
                                            if (((DisplayModeInfo) item).refreshRate <= maxRefreshRate) {
                                                withinBaseRate.add(item);
                                            }
                                        }
                                        DisplayModeInfo chosenMode;
                                        // The chosen mode is CollectionsKt.first of the list ordered by
                                        // X2.d_2. The list is the within-base group when it has
                                        // entries, and otherwise all candidates, each with its own
                                        // selector.
                                        if (!withinBaseRate.isEmpty()) {
                                            RefreshRateSelector selector = new RefreshRateSelector(7);
                                            chosenMode = (DisplayModeInfo) CollectionsKt.first(CollectionsKt.sortedWith(withinBaseRate, new X2.d_2(4, selector)));
                                        } else {
                                            RefreshRateSelector selector = new RefreshRateSelector(6);
                                            chosenMode = (DisplayModeInfo) CollectionsKt.first(CollectionsKt.sortedWith(candidates, new X2.d_2(5, selector)));
                                        }
                                        resolved = new FrameRateModeSelected(chosenMode);
                                    }
                                }
                            }
                        } else {
                            resolved = new FrameRateRejected(FrameRateDecisionReason.INVALID_DISPLAY_MODES);
                        }

                        // Field y carries the decision and field D the base mode. The code below
                        // reads both, and only a D that is not null leads to a mode change.
                        displayModeResult = new Q4.b_2(
                            resolved,
                            20,
                            baseMode
                        );
                    }
                }
            }
        } else if (targetMode instanceof UnknownFrameRate) {
            displayModeResult = FrameRateController.rejection(FrameRateDecisionReason.UNKNOWN_FRAME_RATE);
        } else {
            if (!(targetMode instanceof VariableFrameRate)) throw new NoWhenBranchMatchedException();
            displayModeResult = FrameRateController.rejection(FrameRateDecisionReason.VARIABLE_FRAME_RATE);
        }

        FrameRateSignal resolvedMode = (FrameRateSignal) displayModeResult.y;
        if (resolvedMode instanceof FrameRateModeSelected) {
            if (activity != null) {
                DisplayModeInfo resolvedTargetMode = ((FrameRateModeSelected) resolvedMode).mode;
                DisplayModeInfo currentActiveMode = (DisplayModeInfo) displayModeResult.D;
                if (currentActiveMode != null) {
                    Activity ownerActivity = controller.ownerActivity;
                    // When a different activity owns the applied mode, its original preferred mode
                    // is restored before the new activity takes ownership.
                    if (ownerActivity != null && ownerActivity != activity) {
                        FrameRateController.applyPreferredMode(ownerActivity, controller.originalModeId);
                        controller.ownerActivity = null;
                    }
                    // The base and applied modes are recorded even while the controller is
                    // suspended, but the window is changed only when it is not suspended.
                    controller.baseMode = currentActiveMode;
                    controller.appliedMode = resolvedTargetMode;

                    if (!controller.suspended) {
                        // When this activity already owns the mode and its preferred id equals the
                        // target, nothing is reapplied.
                        if (controller.ownerActivity == activity) {
                            Integer currentModeId = FrameRateController.currentPreferredModeId(activity);
                            if (currentModeId != null && currentModeId.intValue() == resolvedTargetMode.modeId) {
                                return;
                            }
                        }
                        // The original preferred mode id is captured only when ownership starts,
                        // and 0 is stored when none can be read. Later switches on the same
                        // activity keep the first value.
                        if (controller.ownerActivity == null) {
                            Integer originalRate = FrameRateController.currentPreferredModeId(activity);
                            controller.originalModeId = originalRate != null ? originalRate.intValue() : 0;
                        }
                        // Ownership is taken only if applyPreferredMode reports success, so a
                        // failed attempt leaves nothing for a later restore to act on.
                        if (FrameRateController.applyPreferredMode(activity, resolvedTargetMode.modeId)) {
                            controller.ownerActivity = activity;
                        }
                    }
                }
            }
        } else {
            if (!(resolvedMode instanceof FrameRateRejected)) throw new NoWhenBranchMatchedException();
            // A rejection changes nothing on the display. It is logged only while a mode is
            // applied or owned.
            if (controller.appliedMode != null || controller.ownerActivity != null) {
                String reasonKey = ((FrameRateRejected) resolvedMode).reason.name().toLowerCase(Locale.ROOT);
                controller.log("decision ".concat(reasonKey));
            }
        }
    }

    /**
     * Builds a key from the quality generation, the quality count, and the identities of the
     * tracks object and the mapped track info. With skipIfUnchanged, an equal key skips the work,
     * and comparing by identity means an equal but newly built tracks object still runs the
     * analysis.
     */
    public final void scheduleTrackAnalysis(PlaybackState session, G0_2 tracks, boolean skipIfUnchanged) {
        long generation = session.qualityGeneration;
        int qualityCount = session.qualities.size();
        n0.u_2 mappedTrackInfo = session.eventChannel.c;
        TrackData key = new TrackData(generation, qualityCount, tracks, mappedTrackInfo);
        if (skipIfUnchanged) {
            TrackData lastKey = session.trackData;
            if (lastKey != null && generation == lastKey.durationUs && qualityCount == lastKey.trackIndex
                    && tracks == lastKey.tracks && mappedTrackInfo == lastKey.dataSource) {
                return;
            }
        }
        try {
            // Runs on the single-thread executor, so analyses happen one at a time in the order
            // submitted. Any exception from submission is ignored, and that analysis does not run.
            getExecutor().execute(new TrackAnalysisTask(this, tracks, qualityCount, session, generation, key));
        } catch (Throwable ignored) {}
    }

    /**
     * The disposal work is handed to the session's own queue. currentSession is cleared only if it
     * still refers to this session, so a session that has already replaced it stays current.
     */
    public final void disposeSession(PlaybackState session, boolean notify) {
        session.handlerHolder.execute(new StateUpdateAction(session, this, notify));
        if (currentSession == session) {
            currentSession = null;
        }
    }

    /**
     * Checks only currentSession and its ids, not isDisposed. It declares the PigeonException it
     * throws, unlike ensureSessionActive.
     */
    public final PlaybackState requireSession(long playerId, long sessionId) throws PigeonException {
        PlaybackState session = currentSession;
        if (session == null || session.playerId != playerId || session.sessionId != sessionId) {
            throw new PigeonException("session_replaced", "The playback session is no longer active.", null);
        }
        return session;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave through methods that do not declare
        // it. The method always throws and never returns normally.
        throw (T) thrown;
    }
}
