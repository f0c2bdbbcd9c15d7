package app.player2;

import T.K0_2;
import T.p_2;

import a0.B_2;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.os.Build;
import android.util.Rational;

import app.pigeon.PlayerStatus;

import audio.AudioTrackInfo;

import display.FrameRateChange;
import display.FrameRateTarget;
import display.InitialFrameRate;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import quality.QualityInfo;

import video.UnitCallback;

/**
 * Mode 0 handles a quality format change and any other mode an audio one. Both do nothing once the
 * state is disposed or DISPOSING.
 */
public final class TrackFormatAction implements Function0 {
    public final int mode;
    public final PlaybackState state;
    public final GarteniaPlayerController controller;
    public final p_2 format;

    public TrackFormatAction(PlaybackState state, GarteniaPlayerController controller, p_2 format, int mode) {
        this.mode = mode;
        this.state = state;
        this.controller = controller;
        this.format = format;
    }

    @Override
    public final Object invoke() {
        final int d = this.mode;
        final PlaybackState state = this.state;
        final GarteniaPlayerController garteniaPlayerController = this.controller;
        final p_2 format = this.format;
        switch (d) {
            case 0: {
                if (state.isDisposed || state.playerStatus == PlayerStatus.DISPOSING) {
                    return m4.i_2.a;
                }
                final B_2 player = state.player;
                final QualityInfo bestQuality = GarteniaPlayerController.pickBestQuality(state, format);
                garteniaPlayerController.notifyQualityChanged(state, bestQuality);
                // Track info is refreshed only while audioSelection holds 0 or 1 entries.
                if (state.audioSelection.size() <= 1) {
                    final K0_2 l = player.L();
                    garteniaPlayerController.refreshTrackInfo(state, l, true);
                }
                // Display-mode matching runs only when hasPendingPlay was set by the last source
                // load.
                if (state.hasPendingPlay) {
                    final K0_2 l2 = player.L();
                    final ArrayList collectVideoTrackRates = GarteniaPlayerController.collectVideoTrackRates(l2);
                    final FrameRateTarget d2 = FrameRateTarget.fromTracks(collectVideoTrackRates, format.y);
                    final c2.i_2 retryState = state.retryState;
                    final FrameRateTarget previous = (FrameRateTarget) retryState.y;
                    final FrameRateTarget updateByDisplayModeSetting;
                    // Once the first target is stored, every later one is described as a change
                    // from that first target, not from the previous call. SourceLoadAction clears
                    // retryState.y for each new source.
                    if (previous != null) {
                        updateByDisplayModeSetting = new FrameRateChange(previous, d2);
                    }
                    else {
                        // The first detected target is remembered for later switches.
                        retryState.y = d2;
                        updateByDisplayModeSetting = new InitialFrameRate(d2);
                    }
                    garteniaPlayerController.switchDisplayMode(updateByDisplayModeSetting, "input_format(" + FrameRateTarget.describe(format.y) + ") tracks" + n4.h_2.B(collectVideoTrackRates, null, "[", "]", new UnitCallback(10), 25));
                }
                // With auto-enter on, the params are set again so the aspect ratio follows the new
                // format. This happens only from API 31.
                if (state.initialized) {
                    final Activity currentActivity = GarteniaPlayerController.getCurrentActivity();
                    final Rational computeAspectRatio = GarteniaPlayerController.computeAspectRatio(state);
                    if (Build.VERSION.SDK_INT >= 31 && currentActivity != null) {
                        final PictureInPictureParams.Builder autoEnterEnabled = io.sentry.android.replay.screenshot.a_2.b().setAutoEnterEnabled(true);
                        if (computeAspectRatio != null) {
                            io.sentry.android.replay.screenshot.a_2.g(autoEnterEnabled, computeAspectRatio);
                        }
                        currentActivity.setPictureInPictureParams(autoEnterEnabled.build());
                    }
                    garteniaPlayerController.notifyPictureInPictureChanged(state);
                }
                return m4.i_2.a;
            }
            default: {
                if (state.isDisposed || state.playerStatus == PlayerStatus.DISPOSING) {
                    return m4.i_2.a;
                }
                final AudioTrackInfo audioTrack = GarteniaPlayerController.selectAudioTrack(state, format);
                garteniaPlayerController.notifyAudioTrackChanged(state, audioTrack);
                return m4.i_2.a;
            }
        }
    }
}
