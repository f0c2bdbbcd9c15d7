/*
 * Reacts to a reported format: mode 0 handles a video format and any other mode an audio format,
 * and FormatChangeListener posts mode 0 for its j events and 1 for its i events. Both modes do
 * nothing once the state is disposed or DISPOSING. For video it reports the matching quality, may
 * schedule track analysis, derives a frame-rate target when the source was loaded with pending
 * play, and refreshes picture-in-picture parameters. For audio it only reports the matching audio
 * track.
 */
package app.player2;

import app.player.PlayerBridge;

import T.K0_2;
import T.p_2;

import a0.B_2;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.os.Build;
import android.util.Rational;

import gartenia.player.pigeon.PlayerStatus;

import audio.AudioTrack;

import framerate.FrameRateContent;
import framerate.FrameRateSignal;
import framerate.FrameRateTransition;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import quality.VideoQuality;

import video.UnitCallback;
import app.player.MainThreadRunner;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import pip.PipParams;

public final class TrackFormatAction implements Function0 {
    public final int mode;
    public final PlaybackState state;
    public final PlayerBridge controller;
    public final p_2 format;

    public TrackFormatAction(PlaybackState state, PlayerBridge controller, p_2 format, int mode) {
        this.mode = mode;
        this.state = state;
        this.controller = controller;
        this.format = format;
    }

    @Override
    public final Object invoke() {
        final int d = this.mode;
        final PlaybackState state = this.state;
        final PlayerBridge garteniaPlayerController = this.controller;
        final p_2 format = this.format;
        switch (d) {
            case 0: {
                if (state.isDisposed || state.playerStatus == PlayerStatus.DISPOSING) {
                    return Unit.INSTANCE;
                }
                final B_2 player = state.player;
                final VideoQuality bestQuality = PlayerBridge.selectQuality(state, format);
                garteniaPlayerController.notifyQualityChanged(state, bestQuality);
                // With zero or one known qualities, track analysis is scheduled from player.L()
                // with true; with two or more it is skipped.
                if (state.qualities.size() <= 1) {
                    final K0_2 l = player.L();
                    garteniaPlayerController.scheduleTrackAnalysis(state, l, true);
                }
                // hasPendingPlay comes from SourceLoadAction's pendingPlay flag; without it no
                // frame-rate target is derived for this source.
                if (state.hasPendingPlay) {
                    final K0_2 l2 = player.L();
                    final ArrayList collectVideoTrackRates = PlayerBridge.collectSelectedVideoFrameRates(l2);
                    // The target combines the frame rates of the selected video tracks with
                    // format.y.
                    final FrameRateSignal d2 = FrameRateSignal.fromTracks(collectVideoTrackRates, format.y);
                    final MainThreadRunner retryState = state.lifecycleHolder;
                    final FrameRateSignal previous = (FrameRateSignal) retryState.frameRateSignal;
                    final FrameRateSignal updateByDisplayModeSetting;
                    // Once the first target is stored, every later one is described as a change
                    // from that first target, not from the previous call. SourceLoadAction clears
                    // retryState.frameRateSignal for each new source.
                    if (previous != null) {
                        updateByDisplayModeSetting = new FrameRateTransition(previous, d2);
                    }
                    else {
                        // The first detected target is remembered for later switches.
                        retryState.frameRateSignal = d2;
                        updateByDisplayModeSetting = new FrameRateContent(d2);
                    }
                    // The reason string follows the described format rate with the track rates
                    // joined by ", " inside brackets, with no length limit because the limit is
                    // -1.
                    garteniaPlayerController.applyFrameRate(updateByDisplayModeSetting, "input_format(" + FrameRateSignal.describe(format.y) + ") tracks" + CollectionsKt.joinToString(collectVideoTrackRates, ", ", "[", "]", -1, "...", new UnitCallback(10)));
                }
                // PipSettingAction mode 0 stores its enabled flag in state.initialized, so the
                // params are re-sent with auto-enter on and the aspect ratio computed now;
                // listeners are notified even below API 31 or without an activity.
                if (state.initialized) {
                    final Activity currentActivity = PlayerBridge.getCurrentActivity();
                    final Rational computeAspectRatio = PlayerBridge.getPictureInPictureAspectRatio(state);
                    if (Build.VERSION.SDK_INT >= 31 && currentActivity != null) {
                        final PictureInPictureParams.Builder autoEnterEnabled = PipParams.newBuilder().setAutoEnterEnabled(true);
                        if (computeAspectRatio != null) {
                            PipParams.setAspectRatio(autoEnterEnabled, computeAspectRatio);
                        }
                        currentActivity.setPictureInPictureParams(autoEnterEnabled.build());
                    }
                    garteniaPlayerController.notifyPictureInPictureChanged(state);
                }
                return Unit.INSTANCE;
            }
            default: {
                if (state.isDisposed || state.playerStatus == PlayerStatus.DISPOSING) {
                    return Unit.INSTANCE;
                }
                final AudioTrack audioTrack = PlayerBridge.selectAudioTrack(state, format);
                garteniaPlayerController.notifyAudioTrackChanged(state, audioTrack);
                return Unit.INSTANCE;
            }
        }
    }
}
