/*
 * Runs one player callback against a PlaybackState, choosing the work by kind: kind 0 classifies a
 * playback error and then retries or records it, kind 1 reacts to new track information, kind 2
 * forwards changed video dimensions over a Flutter message channel, and any other kind is a
 * progress poll that reposts itself. Most branches write session fields and then call
 * manager.publishSnapshot so the published state matches them. The error branch tries a source
 * fallback and a codec downgrade, each guarded by a flag it sets, before it settles on ERROR.
 */
package app.player;

import android.os.Handler;

import app.player2.PlaybackState;


import framerate.FrameRateContent;
import framerate.FrameRateIdle;
import framerate.FrameRateSignal;
import framerate.FrameRateTransition;
import framerate.UnknownFrameRate;
import gartenia.player.pigeon.FlutterApiCodec;

import j0.G0_2;
import j0.H_2;
import j0.K0_2;
import j0.N_2;
import j0.Q_2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import gartenia.player.pigeon.HostApiHolder;
import gartenia.player.pigeon.PlaybackErrorType;
import gartenia.player.pigeon.PlayerStatus;
import gartenia.player.pigeon.PlayerSourceMessage;
import gartenia.player.pigeon.SourceType;
import quality.QualityCeiling;

import video.UnitCallback;
import gartenia.player.pigeon.FlutterApiReply;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import messaging.MessageCodec;

public final class PlaybackTask implements Function0 {
    public final int kind;
    /**
     * A PlaybackState for kinds 0 to 2; for the poll kind, a WeakReference to one.
     */
    public final Object target;
    public final PlayerBridge manager;
    /**
     * The error, the tracks or the video size for kinds 0 to 2; for the poll kind, the
     * ProgressPollTask that is being rescheduled.
     */
    public final Object payload;

    public PlaybackTask(Object target, PlayerBridge manager, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.manager = manager;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PlaybackState session = (PlaybackState) this.target;
                Q_2 error = (Q_2) this.payload;
                // Errors that arrive after disposal has begun are dropped without changing the
                // status.
                if (session.isDisposed || session.playerStatus == PlayerStatus.DISPOSING) return Unit.INSTANCE;
                PlaybackErrorType errorType = null;
                // Classification checks the lowercased error.a() string and message in a fixed
                // order, so the first match wins. For example, a code containing both "decoder"
                // and "network" becomes CODEC_ERROR. With no match errorType stays null, which
                // skips both retries and goes straight to ERROR.
                String errCode = error.a().toLowerCase(Locale.ROOT);
                String errMsg = error.getMessage();
                String errMsg2 = (errMsg == null ? "" : errMsg).toLowerCase(Locale.ROOT);
                if (StringsKt.contains(errCode, "decoder", false)) {
                    errorType = PlaybackErrorType.CODEC_ERROR;
                } else if (StringsKt.contains(errCode, "renderer", false)) {
                    errorType = PlaybackErrorType.RENDERER_ERROR;
                } else if (StringsKt.contains(errCode, "format", false) || StringsKt.contains(errMsg2, "unsupported", false) || StringsKt.contains(errMsg2, "profile", false)) {
                    errorType = PlaybackErrorType.UNSUPPORTED_PROFILE;
                } else if (PlayerBridge.findHttpResponseCode(error) != null || StringsKt.contains(errCode, "network", false) || StringsKt.contains(errCode, "io_", false) || StringsKt.contains(errMsg2, "network", false) || StringsKt.contains(errMsg2, "connection", false) || StringsKt.contains(errMsg2, "http", false)) {
                    errorType = PlaybackErrorType.NETWORK_FAILURE;
                }
                PlaybackErrorType resolvedErrorType = errorType;
                q0.z_2 player = session.player;
                // Retry once from the source's network URL when its fallback policy allows it.
                fallback: {
                    if (resolvedErrorType != null) {
                        PlayerSourceMessage activeSource = session.source;
                        if (activeSource != null && !session.fallbackAttempted) {
                            // Policy ordinal 0 allows the fallback only for codec, renderer or
                            // unsupported-profile errors. Ordinal 1 allows every type except
                            // MANUAL, ordinal 2 allows all types, and any other ordinal throws
                            // NoWhenBranchMatchedException.
                            int ordinal = activeSource.fallbackPolicy.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        throw new NoWhenBranchMatchedException();
                                    }
                                } else if (resolvedErrorType == PlaybackErrorType.MANUAL) {
                                    break fallback;
                                }
                            } else if (resolvedErrorType != PlaybackErrorType.CODEC_ERROR && resolvedErrorType != PlaybackErrorType.RENDERER_ERROR && resolvedErrorType != PlaybackErrorType.UNSUPPORTED_PROFILE) {
                                break fallback;
                            }
                            PlayerSourceMessage activeSource2 = session.source;
                            H_2 fallbackMediaItem;
                            if (activeSource2 != null) {
                                String activeUrl = activeSource2.fallbackValue;
                                // A null or blank fallbackValue gives no media item, so the block
                                // ends and the codec retry below is tried instead.
                                String urlValue = activeUrl != null ? StringsKt.trim(activeUrl).toString() : null;
                                String trimmedUrl = urlValue != null ? urlValue : "";
                                fallbackMediaItem = trimmedUrl.length() != 0 ? PlayerBridge.buildMediaSource(SourceType.NETWORK, trimmedUrl) : null;
                            } else {
                                fallbackMediaItem = null;
                            }
                            if (fallbackMediaItem != null) {
                                // The play intent and position are captured before stop() resets
                                // the player; a position of 0 or less resumes at 0.
                                boolean wasPlaying = session.bufferingState || player.h();
                                long posMs = player.h0();
                                long resumePositionMs = posMs > 0 ? posMs : 0;
                                // Incrementing seekCounter and storing it in bufferedStartMs marks
                                // a retry in progress. PlaybackStateTask keeps BUFFERING while the
                                // marker is set and clears it at event 3.
                                session.bufferedStartMs = session.seekCounter += 1L;
                                session.pendingSeek = null;
                                session.pendingSeekMs = null;
                                session.pendingSeekTarget = null;
                                session.fallbackAttempted = true;
                                session.isReleased = true;
                                session.errorCode = null;
                                session.errorDetails = null;
                                session.httpStatus = null;
                                PlayerBridge.formatErrorDetails(activeSource);
                                PlayerBridge.resetAudioState(session);
                                PlayerBridge.formatErrorDetails(activeSource);
                                PlayerBridge.resetQualityState(session);
                                // Listeners receive empty audio and quality lists and null
                                // selections, because the reset state no longer describes any
                                // loaded source.
                                EmptyList emptyList = EmptyList.INSTANCE;
                                this.manager.notifyAudioTracksUpdated(session, emptyList);
                                this.manager.notifyAudioTrackChanged(session, null);
                                this.manager.notifyQualitiesUpdated(session, emptyList);
                                this.manager.notifyQualityChanged(session, null);
                                session.playerStatus = PlayerStatus.BUFFERING;
                                // The switch is reported with the error type that caused it and
                                // SourceType.NETWORK before the player is touched.
                                this.manager.notifySourceSwitched(session, resolvedErrorType, SourceType.NETWORK, true);
                                this.manager.publishSnapshot(session);
                                // The old item is stopped and cleared first, and the headers are
                                // applied before player.t loads the fallback item at the saved
                                // position. player.B then restores the captured play intent.
                                player.stop();
                                player.j0();
                                PlayerBridge.setHttpHeaders(session, activeSource.headers);
                                player.t(fallbackMediaItem, resumePositionMs);
                                player.a();
                                player.B(wasPlaying);
                                session.bufferingState = wasPlaying;
                                return Unit.INSTANCE;
                            }
                        }
                    }
                }
                // Retry once with lower video limits after a decoder failure.
                if ((resolvedErrorType == PlaybackErrorType.CODEC_ERROR || resolvedErrorType == PlaybackErrorType.RENDERER_ERROR || resolvedErrorType == PlaybackErrorType.UNSUPPORTED_PROFILE) && !session.codecFallbackAttempted && player.Y().o() != 0) {
                    session.codecFallbackAttempted = true;
                    session.bufferedStartMs = session.seekCounter += 1L;
                    session.pendingSeek = null;
                    session.pendingSeekMs = null;
                    session.pendingSeekTarget = null;
                    boolean wasPlaying2 = session.bufferingState || player.h();
                    long posMs2 = player.h0();
                    long resumePositionMs2 = posMs2 > 0 ? posMs2 : 0;
                    q0.j renderException = error instanceof q0.j ? (q0.j) error : null;
                    j0.p_2 failedFormat = null;
                    // The failing format comes from the render exception only when its K field is
                    // 1. Without it, the currently selected u0 format is used. A failing format
                    // whose n field fails N_2.l gives no candidate, so the ceiling stays
                    // unchanged.
                    if (renderException != null && renderException.K == 1) {
                        failedFormat = renderException.N;
                    }
                    player.j1();
                    j0.p_2 selectedFormat = player.u0;
                    j0.p_2 candidateFormat = failedFormat == null ? selectedFormat : N_2.l(failedFormat.n) ? failedFormat : null;
                    QualityCeiling currentConstraints = session.qualityCeiling;
                    if (candidateFormat != null) {
                        QualityCeiling constraints = currentConstraints;
                        // For example, a v_3 of 720 against maxHeight 1080 gives min(1080, 719) =
                        // 719, and a v_3 of 1 gives 0, which is clamped to 1. The width is capped
                        // at u itself, not u minus one, and only when v_3 is positive. The bitrate
                        // uses the same minus-one rule against maxBitrate.
                        if (candidateFormat.v_3 > 0) {
                            int maxAllowedHeight = currentConstraints.maxHeight;
                            int downLimit = candidateFormat.v_3 - 1;
                            constraints = QualityCeiling.copy(currentConstraints, 0, Math.min(maxAllowedHeight, downLimit >= 1 ? downLimit : 1), 0, 13);
                            if (candidateFormat.u > 0) {
                                constraints = QualityCeiling.copy(constraints, Math.min(currentConstraints.maxWidth, candidateFormat.u), 0, 0, 14);
                            }
                        }
                        if (candidateFormat.j > 0) {
                            int maxAllowedBitrate = currentConstraints.maxBitrate;
                            int downLimit2 = candidateFormat.j - 1;
                            constraints = QualityCeiling.copy(constraints, 0, 0, Math.min(maxAllowedBitrate, downLimit2 >= 1 ? downLimit2 : 1), 11);
                        }
                        currentConstraints = constraints;
                    }
                    // The tightened ceiling is stored on the session and written into the
                    // selector's parameters through applyTo, so the reload selects tracks under
                    // it.
                    session.qualityCeiling = currentConstraints;
                    D0.u_2 selector = session.eventChannel;
                    D0.k_2 futureParams = selector.d();
                    currentConstraints.applyTo(futureParams);
                    selector.b(new D0.l_2(futureParams));
                    session.playerStatus = PlayerStatus.BUFFERING;
                    session.errorCode = null;
                    session.errorDetails = null;
                    session.httpStatus = null;
                    this.manager.publishSnapshot(session);
                    // Unlike the source fallback, this reloads the same item at the saved
                    // position, with C0 given 5, and then restores the play intent.
                    player.stop();
                    player.C0(resumePositionMs2, 5);
                    player.a();
                    player.B(wasPlaying2);
                    session.bufferingState = wasPlaying2;
                    return Unit.INSTANCE;
                }
                // When no retry applies, the error is final. Up to 6 causes are summarised as
                // "Class: message", with n/a for a null message, and joined by " -> ", for example
                // "IOException: timeout -> SocketException: n/a".
                ArrayList causeChain = new ArrayList<>();
                Throwable activeError = error;
                int errorDepth = 0;
                while (activeError != null && errorDepth < 6) {
                    StringBuilder entry = new StringBuilder().append(activeError.getClass().getSimpleName()).append(": ");
                    String str = activeError.getMessage();
                    if (str == null) {
                        str = "n/a";
                    }
                    causeChain.add(entry.append(str).toString());
                    activeError = activeError.getCause();
                    errorDepth++;
                }
                String causeSummary = CollectionsKt.joinToString(causeChain, " -> ", "", "", -1, "...", null);
                // The indented text is built and then passed through trimIndent, so errorDetails
                // records the ids, the status before it becomes ERROR, the code, the message and
                // the cause chain.
                StringBuilder sb = new StringBuilder().append("\n            [ExoPlayer playback error]\n            session=").append(session.playerId).append(':').append(session.sessionId).append("\n            state=").append(session.playerStatus.name()).append("\n            code=").append(error.a()).append("\n            message=");
                String message = error.getMessage();
                String logMessage = StringsKt.trimIndent(sb.append(message == null ? "n/a" : message).append("\n            cause=").append(causeSummary).append("\n        ").toString());
                session.playerStatus = PlayerStatus.ERROR;
                session.errorCode = error.a();
                session.errorDetails = logMessage;
                // httpStatus is null when no HTTP response code is found in the error.
                session.httpStatus = PlayerBridge.findHttpResponseCode(error);
                this.manager.publishSnapshot(session);
                return Unit.INSTANCE;
            case 1:
                PlaybackState session2 = (PlaybackState) this.target;
                G0_2 tracks = (G0_2) this.payload;
                if (session2.isDisposed || session2.playerStatus == PlayerStatus.DISPOSING) return Unit.INSTANCE;
                // scheduleTrackAnalysis runs first. A kind 2 TrackAnalysisTask then goes to the
                // executor with durationMs captured now as its token.
                this.manager.scheduleTrackAnalysis(session2, tracks, false);
                long token = session2.durationMs;
                this.manager.getExecutor().execute(new TrackAnalysisTask(tracks, session2, token, this.manager, 2));
                // Frame-rate handling runs only while hasPendingPlay is set. The first known
                // signal is stored on lifecycleHolder and reported as content. Later calls report
                // a transition from the stored signal without replacing it, and an unknown signal
                // with nothing stored reports idle and stores nothing.
                if (session2.hasPendingPlay) {
                    ArrayList resolvedTracks = PlayerBridge.collectSelectedVideoFrameRates(tracks);
                    FrameRateSignal trackList = FrameRateSignal.fromTracks(resolvedTracks, null);
                    MainThreadRunner trackState = session2.lifecycleHolder;
                    FrameRateSignal previous = (FrameRateSignal) trackState.frameRateSignal;
                    FrameRateSignal trackEvent;
                    if (previous != null) {
                        trackEvent = new FrameRateTransition(previous, trackList);
                    } else if (trackList instanceof UnknownFrameRate) {
                        trackEvent = FrameRateIdle.INSTANCE;
                    } else {
                        trackState.frameRateSignal = trackList;
                        trackEvent = new FrameRateContent(trackList);
                    }
                    this.manager.applyFrameRate(trackEvent, "tracks" + CollectionsKt.joinToString(resolvedTracks, ", ", "[", "]", -1, "...", new UnitCallback(10)));
                }
                return Unit.INSTANCE;
            case 2:
                PlaybackState session3 = (PlaybackState) this.target;
                K0_2 size = (K0_2) this.payload;
                if (session3.isDisposed || session3.playerStatus == PlayerStatus.DISPOSING) return Unit.INSTANCE;
                int w = size.a;
                int h2 = size.b;
                // Zero or negative dimensions are ignored. The rotation comes from the current
                // format's z field, or 0 when there is no format.
                if (w > 0 && h2 > 0) {
                    q0.z_2 player2 = session3.player;
                    player2.j1();
                    j0.p_2 videoFormat = player2.u0;
                    int rotation = videoFormat != null ? videoFormat.z : 0;
                    Pair[] entries = new Pair[4];
                    entries[0] = new Pair("width", Integer.valueOf(w));
                    entries[1] = new Pair("height", Integer.valueOf(h2));
                    entries[2] = new Pair("rotationDegrees", Integer.valueOf(rotation));
                    entries[3] = new Pair("pixelWidthHeightRatio", Double.valueOf(size.c));
                    Map dimensions = MapsKt.mapOf(entries);
                    // Comparing the whole map with lastVideoSize sends a message whenever any of
                    // the four values changes; for example, a rotation change alone still sends
                    // one.
                    if (!dimensions.equals(session3.lastVideoSize)) {
                        session3.lastVideoSize = dimensions;
                        HostApiHolder api = this.manager.flutterApi;
                        long playerId = session3.playerId;
                        long sessionId = session3.sessionId;
                        UnitCallback onReply = new UnitCallback(8);
                        String suffix = api.messageChannelSuffix;
                        // The channel name gets "." plus the suffix only when the suffix is
                        // non-empty. The arguments are sent as playerId, sessionId and the
                        // dimensions map, in that order.
                        String channelName = Intrinsics.stringPlus("dev.flutter.pigeon.gartenia_player.GarteniaPlayerFlutterApi.onVideoSizeChanged", suffix.length() > 0 ? ".".concat(suffix) : "");
                        O4.f_2 messenger = api.binaryMessenger;
                        MessageCodec codec = FlutterApiCodec.get();
                        new Y3.v_2(messenger, channelName, codec, null).G(CollectionsKt.listOf(playerId, sessionId, dimensions), new FlutterApiReply(onReply, channelName, 5));
                    }
                }
                return Unit.INSTANCE;
            default:
                Reference sessionRef = (WeakReference) this.target;
                Handler handler = this.manager.mainHandler;
                ProgressPollTask poller = (ProgressPollTask) this.payload;
                // The weak reference does not keep the session alive; once it has been collected
                // the poll ends without rescheduling.
                PlaybackState session4 = (PlaybackState) sessionRef.get();
                if (session4 == null) {
                    return Unit.INSTANCE;
                }
                // When shouldKeepScreenOn is false, the poll unregisters itself by clearing
                // progressRunnable and removing any queued run from the handler.
                if (!this.manager.shouldKeepScreenOn(session4)) {
                    ProgressPollTask positionUpdater = session4.progressRunnable;
                    if (positionUpdater != null) {
                        session4.progressRunnable = null;
                        handler.removeCallbacks(positionUpdater);
                    }
                    return Unit.INSTANCE;
                }
                this.manager.publishSnapshot(session4);
                // The poll reposts every 250 ms only while this poller is still the session's
                // progressRunnable, so a replaced or cleared poller stops after its current run.
                if (session4.progressRunnable == poller) {
                    handler.postDelayed(poller, 250L);
                }
                return Unit.INSTANCE;
        }
    }
}
