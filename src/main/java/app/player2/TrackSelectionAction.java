/*
 * Applies a selection request from a payload to one PlaybackState, after
 * PlayerBridge.ensureSessionActive is called with ownerId and requestId. Kind 0 reads a map whose
 * mode is auto, off or specific, plus a trackId, and sets the audio selection. Kind 1 reads mode
 * auto or fixed, plus a qualityId, and sets the quality selection. Any other kind treats the
 * payload as a MediaSessionMessage and releases, updates or builds the session's media session.
 * Kinds 0 and 1 ignore the payload while isReleased is set. Every Throwable, including the
 * PigeonException raised for a bad map, leaves invoke unchanged through rethrow.
 */
package app.player2;

import app.player.PlayerBridge;

import com.google.common.collect.ImmutableList;

import a0.B_2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;

import app.player.ArtworkSize;

import audio.AudioTrack;
import audio.AutoAudioSelection;
import audio.OffAudioSelection;
import audio.SpecificAudioSelection;


import gartenia.player.pigeon.MediaSessionMessage;
import gartenia.player.pigeon.PigeonException;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import quality.AutoQualitySelection;
import quality.FixedQualitySelection;
import quality.QualityCeiling;

public final class TrackSelectionAction implements Function0 {

    public final int kind;
    public final PlayerBridge controller;
    public final PlaybackState session;
    public final long ownerId;
    public final long requestId;
    public final Object payload;

    public TrackSelectionAction(PlayerBridge controller, PlaybackState session, long ownerId, long requestId, Object payload, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.session = session;
        this.ownerId = ownerId;
        this.requestId = requestId;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        try {
            PlayerBridge controller = this.controller;
            PlaybackState playbackState = this.session;
            Object payload = this.payload;
            Unit unit = Unit.INSTANCE;
            switch (this.kind) {
                case 0: {
                    // The payload must be a Map here. Any other object fails the cast with
                    // ClassCastException, which also leaves through rethrow.
                    Map map = (Map) payload;
                    OffAudioSelection offMode = OffAudioSelection.INSTANCE;
                    AutoAudioSelection autoMode = AutoAudioSelection.INSTANCE;
                    PlayerBridge.ensureSessionActive(playbackState, this.ownerId, this.requestId);
                    n0.q_2 selector = playbackState.eventChannel;
                    // When isReleased is true the map is never parsed, so even an invalid payload
                    // returns Unit without an error.
                    if (!playbackState.isReleased) {
                        Object modeValue = map.get("mode");
                        String mode = null;
                        // mode comes from toString of whatever value is stored, trimmed, then
                        // lowercased with Locale.ROOT. For example, " OFF " becomes off, while a
                        // missing key leaves selection null.
                        if (modeValue != null) {
                            mode = StringsKt.trim(modeValue.toString()).toString();
                        }
                        Object selection = null;
                        if (mode != null) {
                            String lowerCase = mode.toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                            if (lowerCase.equals("auto")) {
                                selection = autoMode;
                            } else if (lowerCase.equals("off")) {
                                selection = offMode;
                            } else if (lowerCase.equals("specific")) {
                                Object trackIdValue = map.get("trackId");
                                String trackId = null;
                                if (trackIdValue != null) {
                                    trackId = StringsKt.trim(trackIdValue.toString()).toString();
                                }
                                // A missing trackId, or one that is blank after trimming, leaves
                                // selection null. For example, trackId "  " is rejected, while "
                                // en " becomes SpecificAudioSelection("en").
                                if (trackId != null && trackId.length() != 0) {
                                    selection = new SpecificAudioSelection(trackId);
                                }
                            }
                        }
                        // A missing mode, an unknown mode such as "none", and specific without a
                        // usable trackId all end here with invalid_audio_track_selection.
                        if (selection == null) {
                            throw new PigeonException("invalid_audio_track_selection", "Audio track selection payload is invalid.", null);
                        }
                        if (selection instanceof AutoAudioSelection) {
                            // Auto and off differ only in the boolean passed to m for type 1. Both
                            // also clear pendingAudioTrackId.
                            n0.i_2 builder = selector.d();
                            builder.h(1);
                            builder.m(1, false);
                            // Selector changes go through a builder from selector.d(), which is
                            // wrapped in n0.j_2 and handed to selector.b before the session state
                            // is updated.
                            selector.b(new n0.j_2(builder));
                            // For auto, setAudioSelection passes enabled true to V_3.d, unless the
                            // session is disposed or the player's I0 is set.
                            playbackState.setAudioSelection(autoMode);
                            playbackState.pendingAudioTrackId = null;
                            B_2 player = playbackState.player;
                            // j1 is called before r0 is read, in the same order setAudioSelection uses
                            // before V_3.
                            player.j1();
                            // The reported track is derived by PlayerBridge.selectAudioTrack from
                            // the player's r0, not taken from the request.
                            controller.notifyAudioTrackChanged(playbackState, PlayerBridge.selectAudioTrack(playbackState, player.r0));
                        } else if (selection instanceof OffAudioSelection) {
                            n0.i_2 builder = selector.d();
                            builder.h(1);
                            builder.m(1, true);
                            selector.b(new n0.j_2(builder));
                            // Here setAudioSelection passes enabled false to V_3.d, under the same
                            // disposed and I0 checks.
                            playbackState.setAudioSelection(offMode);
                            playbackState.pendingAudioTrackId = null;
                            // Off reports the first track in audioTracks whose isOff flag is set, or
                            // null if none is. audioTracks must be non-null.
                            Object tracks = playbackState.audioTracks;
                            Intrinsics.checkNotNullParameter(tracks, "tracks");
                            Object selectedTrack = null;
                            Iterator iterator = ((Iterable) tracks).iterator();
                            while (iterator.hasNext()) {
                                Object track = iterator.next();
                                // Each element is cast to AudioTrack, so an audioTracks list
                                // holding another type throws here.
                                if (((AudioTrack) track).isOff) {
                                    selectedTrack = track;
                                    break;
                                }
                            }
                            controller.notifyAudioTrackChanged(playbackState, (AudioTrack) selectedTrack);
                        } else {
                            if (!(selection instanceof SpecificAudioSelection)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            // Specific selection is left wholly to selectAudioTrackById. This
                            // branch neither calls setAudioSelection nor clears
                            // pendingAudioTrackId.
                            controller.selectAudioTrackById(playbackState, ((SpecificAudioSelection) selection).trackId);
                        }
                    }
                    return unit;
                }
                case 1: {
                    // Parsing mirrors the audio branch: trimmed, Locale.ROOT-lowercased mode, and
                    // nothing is parsed while isReleased is set.
                    Map map = (Map) payload;
                    AutoQualitySelection autoQuality = AutoQualitySelection.INSTANCE;
                    PlayerBridge.ensureSessionActive(playbackState, this.ownerId, this.requestId);
                    if (!playbackState.isReleased) {
                        Object modeValue = map.get("mode");
                        String mode = null;
                        if (modeValue != null) {
                            mode = StringsKt.trim(modeValue.toString()).toString();
                        }
                        Object selection = null;
                        if (mode != null) {
                            String lowerCase = mode.toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                            if (lowerCase.equals("auto")) {
                                selection = autoQuality;
                            } else if (lowerCase.equals("fixed")) {
                                Object qualityIdValue = map.get("qualityId");
                                String qualityId = null;
                                if (qualityIdValue != null) {
                                    qualityId = StringsKt.trim(qualityIdValue.toString()).toString();
                                }
                                // A missing or blank qualityId leaves selection null and leads to
                                // invalid_quality_selection. For example, mode " Fixed " with
                                // qualityId " 720p " becomes FixedQualitySelection("720p").
                                if (qualityId != null && qualityId.length() != 0) {
                                    selection = new FixedQualitySelection(qualityId);
                                }
                            }
                        }
                        if (selection == null) {
                            throw new PigeonException("invalid_quality_selection", "Quality selection payload is invalid.", null);
                        }
                        if (selection instanceof AutoQualitySelection) {
                            n0.q_2 selector = playbackState.eventChannel;
                            QualityCeiling ceiling = playbackState.qualityCeiling;
                            Intrinsics.checkNotNullParameter(ceiling, "ceiling");
                            n0.i_2 builder = selector.d();
                            builder.h(2);
                            builder.m(2, false);
                            // The stored qualityCeiling is applied to the same builder before
                            // selector.b, so its values go in one update together with h(2) and
                            // m(2, false). With the constructor defaults, that is 1920, 1080 and
                            // 12000000.
                            ceiling.applyTo(builder);
                            selector.b(new n0.j_2(builder));
                            playbackState.qualitySelection = autoQuality;
                            // Auto clears selectedTrackId and reports the quality that
                            // PlayerBridge.selectQuality derives from player.q0, read after j1.
                            playbackState.selectedTrackId = null;
                            B_2 player = playbackState.player;
                            player.j1();
                            controller.notifyQualityChanged(playbackState, PlayerBridge.selectQuality(playbackState, player.q0));
                        } else {
                            if (!(selection instanceof FixedQualitySelection)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            // Fixed selection is left wholly to selectQualityById.
                            // qualitySelection and selectedTrackId are not changed in this branch.
                            controller.selectQualityById(playbackState, ((FixedQualitySelection) selection).qualityId);
                        }
                    }
                    return unit;
                }
                default: {
                    // The payload is cast to MediaSessionMessage; a null payload means tear down
                    // rather than configure.
                    MediaSessionMessage config = (MediaSessionMessage) payload;
                    PlayerBridge.ensureSessionActive(playbackState, this.ownerId, this.requestId);
                    if (config == null) {
                        // The field is cleared before release is called. With no stored holder,
                        // nothing else happens.
                        MediaSessionHolder mediaSession = playbackState.mediaSession;
                        playbackState.mediaSession = null;
                        if (mediaSession != null) {
                            mediaSession.release();
                        }
                    } else {
                        MediaSessionHolder existing = playbackState.mediaSession;
                        // A live holder is updated in place through its player. A missing or
                        // released one leads to a new holder below.
                        if (existing != null && !existing.released) {
                            ((SessionPlayer) existing.player).update(config);
                        } else {
                            SessionPlayer sessionPlayer = playbackState.drmSession;
                            // The SessionPlayer instance is created once per PlaybackState and reused
                            // across rebuilds until dispose clears drmSession.
                            if (sessionPlayer == null) {
                                sessionPlayer = new SessionPlayer(playbackState.player, config, new CommandDispatcher(playbackState, controller));
                                playbackState.drmSession = sessionPlayer;
                            }
                            // update(config) runs before the session is constructed, so the new
                            // session wraps a player already carrying this config.
                            sessionPlayer.update(config);
                            Context context = controller.appContext;
                            Intrinsics.checkNotNullExpressionValue(context, "appContext");
                            // MediaSessions.current is a static field holding one holder for all sessions. The
                            // previous holder is released before it is replaced, so only the
                            // newest session survives across every PlaybackState.
                            MediaSessionHolder previous = MediaSessions.current;
                            if (previous != null) {
                                previous.release();
                            }
                            Bundle bundle = new Bundle();
                            Bundle bundle2 = new Bundle();
                            ImmutableList emptyList = ImmutableList.of();
                            Object sessionDefaults = c1.v_2.b;
                            int maxBitmapSize = (Integer) ArtworkSize.MAX_BITMAP_SIZE.get();
                            // Below API 27 the bitmap size is at least 320 dp converted to pixels
                            // and truncated to int. For example, at density 3.0 that is 960, so a
                            // MAX_BITMAP_SIZE of 512 becomes 960. From API 27 on, MAX_BITMAP_SIZE
                            // is used as is.
                            int bitmapSize = Build.VERSION.SDK_INT < 27
                                    ? Math.max(maxBitmapSize, (int) TypedValue.applyDimension(1, 320.0f, context.getResources().getDisplayMetrics()))
                                    : maxBitmapSize;
                            U.f_2 loaderBuilder = new U.f_2();
                            loaderBuilder.c = context;
                            loaderBuilder.a = -1;
                            loaderBuilder.a = bitmapSize;
                            loaderBuilder.b = true;
                            // The bitmap loader built from this configuration is wrapped in X3.a_2
                            // and passed as the last argument of the new c1.v_2.
                            Y.j_2 bitmapLoader = new Y.j_2(loaderBuilder);
                            X3.a_2 loaderCallback = new X3.a_2(17, bitmapLoader);
                            // The same empty ImmutableList is passed for all three list arguments,
                            // along with two empty Bundles.
                            c1.v_2 session = new c1.v_2(context, sessionPlayer, emptyList, emptyList, emptyList, bundle, bundle2, loaderCallback);
                            MediaSessionHolder holder = new MediaSessionHolder();
                            holder.session = session;
                            holder.player = sessionPlayer;
                            // The holder is published to MediaSessions.current and stored on this
                            // state, so both refer to the same holder until one of them is
                            // replaced or cleared.
                            MediaSessions.current = holder;
                            playbackState.mediaSession = holder;
                        }
                    }
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            // rethrow always throws, so this throw statement never completes. Writing throw keeps
            // the catch block from needing a return value.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them on invoke().
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
