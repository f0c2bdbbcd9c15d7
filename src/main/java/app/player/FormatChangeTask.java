/*
 * Applies a newly reported format to player state in one of two modes chosen by kind. Kind 0
 * treats the format as video: it reports the matched quality, schedules a track update when at
 * most one quality is known, records a frame-rate snapshot when debug logging is on, and refreshes
 * picture-in-picture parameters when auto-enter is on. Any other kind treats the format as audio
 * and reports the matched audio track. Neither mode does anything once the state is disposed or
 * its playback state is DISPOSING.
 */
package app.player;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.os.Build;
import android.util.Rational;

import java.util.ArrayList;

import compat.PipCompat;
import framerate.FormatSnapshot;
import framerate.MergedFormatSnapshot;
import framerate.SingleFormatSnapshot;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import relay.FormatHistory;
import gartenia.player.pigeon.PlaybackState;
import tracks.AudioSelection;

public final class FormatChangeTask implements Function0 {
    public final PlayerBridge controller;
    public final j0.p_2 format;
    /**
     * 0 selects the video path; any other value selects the audio path.
     */
    public final int kind;
    public final PlayerState state;

    public FormatChangeTask(PlayerState playerState, PlayerBridge playerBridge, j0.p_2 format, int kind) {
        this.kind = kind;
        this.state = playerState;
        this.controller = playerBridge;
        this.format = format;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PlayerState playerState = this.state;
                boolean disposed = playerState.disposed;
                q0.z_2 player = playerState.player;
                // During teardown the whole video path is skipped, so a format event that arrives
                // late sends no notifications.
                if (!disposed && playerState.playbackState != PlaybackState.DISPOSING) {
                    j0.p_2 format = this.format;
                    PlayerBridge playerBridge = this.controller;
                    playerBridge.notifyQualityChanged(playerState, PlayerBridge.selectQuality(playerState, format));
                    // With zero or one entry in the quality list, a track update is scheduled from
                    // the player's current tracks; with two or more the list is left as is.
                    if (playerState.qualities.size() <= 1) {
                        j0.G0_2 currentTracks = player.L();
                        Intrinsics.checkNotNullExpressionValue(currentTracks, "getCurrentTracks(...)");
                        playerBridge.scheduleTrackUpdate(playerState, currentTracks, true);
                    }
                    if (playerState.debugTrackLogging) {
                        j0.G0_2 currentTracks2 = player.L();
                        Intrinsics.checkNotNullExpressionValue(currentTracks2, "getCurrentTracks(...)");
                        ArrayList collectVideoTrackValues = PlayerBridge.collectVideoTrackValues(currentTracks2);
                        // The snapshot pairs the values collected from the current video tracks
                        // with the format's y field.
                        FormatSnapshot capture = FormatSnapshot.capture(collectVideoTrackValues, format.y);
                        FormatHistory formatHistory = playerState.formatHistory;
                        formatHistory.getClass();
                        FormatSnapshot formatSnapshot = formatHistory.current;
                        FormatSnapshot singleFormatSnapshot;
                        // Later snapshots are merged with the stored baseline rather than
                        // replacing it, so each merge compares against the first capture since
                        // SourceLoadTask cleared the history.
                        if (formatSnapshot != null) {
                            singleFormatSnapshot = new MergedFormatSnapshot(formatSnapshot, capture);
                        } else {
                            // The first snapshot after a source load is kept as the baseline.
                            formatHistory.current = capture;
                            singleFormatSnapshot = new SingleFormatSnapshot(capture);
                        }
                        // The label reads input_format(...) tracks[...], each value formatted by
                        // CallbackDispatcher kind 9; -1 as the limit joins every value, so the ...
                        // marker is never added.
                        playerBridge.applyFrameRate(singleFormatSnapshot, "input_format(" + FormatSnapshot.describe(format.y) + ") tracks"
                                + CollectionsKt.joinToString(collectVideoTrackValues, ", ", "[", "]", -1, "...", new CallbackDispatcher(9)));
                    }
                    if (playerState.autoEnterPip) {
                        Activity currentActivity = PlayerBridge.getCurrentActivity();
                        Rational pictureInPictureAspectRatio = PlayerBridge.getPictureInPictureAspectRatio(playerState);
                        // Params are pushed only on API 31 and above, where auto-enter is a params
                        // flag; below that PlayerActionTask kind 1 enters picture-in-picture
                        // itself. The change notification below is sent on every API level.
                        if (Build.VERSION.SDK_INT >= 31) {
                            if (currentActivity != null) {
                                PictureInPictureParams.Builder newBuilder = PipCompat.newBuilder().setAutoEnterEnabled(true);
                                Intrinsics.checkNotNullExpressionValue(newBuilder, "setAutoEnterEnabled(...)");
                                // A null ratio leaves the aspect ratio unset on the builder.
                                if (pictureInPictureAspectRatio != null) {
                                    PipCompat.setAspectRatio(newBuilder, pictureInPictureAspectRatio);
                                }
                                currentActivity.setPictureInPictureParams(newBuilder.build());
                            }
                        }
                        playerBridge.notifyPictureInPictureChanged(playerState);
                    }
                }
                return Unit.INSTANCE;
            default:
                PlayerState playerState2 = this.state;
                // The audio path checks the same teardown conditions as the video path before
                // reporting the selected audio track.
                if (!playerState2.disposed && playerState2.playbackState != PlaybackState.DISPOSING) {
                    AudioSelection selectAudioTrack = PlayerBridge.selectAudioTrack(playerState2, this.format);
                    this.controller.notifyAudioTrackChanged(playerState2, selectAudioTrack);
                }
                return Unit.INSTANCE;
        }
    }
}
