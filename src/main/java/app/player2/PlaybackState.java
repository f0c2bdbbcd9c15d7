/*
 * Holds the mutable state of one player session: identifiers, the player with its surface and
 * channels, the audio, quality and subtitle choices, seek bookkeeping, status, and the last values
 * sent to listeners. SeekAction, StateUpdateAction and TrackSelectionAction read and write these
 * public fields directly and publish snapshots through PlayerBridge. The constructor sets CREATING
 * status, empty track lists and maps, auto audio and quality selection, and volume 1.0.
 * StateUpdateAction's dispose path restores most of these defaults. setAudioSelection is the one
 * method, and it reaches the player only while the session is not disposed.
 */
package app.player2;

import a0.B_2;

import android.view.Surface;

import app.player.PlayerEventRelay;

import audio.AudioSelection;
import audio.AutoAudioSelection;
import audio.OffAudioSelection;


import gartenia.player.pigeon.PlayerSessionMessage;
import gartenia.player.pigeon.PlayerSnapshotMessage;
import gartenia.player.pigeon.PlayerSourceMessage;
import gartenia.player.pigeon.PlayerStatus;
import gartenia.player.pigeon.SourceSwitchedMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import quality.AutoQualitySelection;
import quality.QualityCeiling;
import quality.QualitySelection;
import app.player.ProgressPollTask;
import app.player.MainThreadRunner;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

public final class PlaybackState {

    public final long playerId;
    public final long sessionId;
    public final B_2 player;
    public final io.flutter.embedding.engine.renderer.g_2 renderer;
    public final Surface surface;
    public final n0.q_2 eventChannel;
    public final n0.j_2 methodChannel;
    public final W3.a_2 eventSinkHolder;
    public final MainThreadRunner lifecycleHolder;
    public final MainThreadRunner handlerHolder;
    /**
     * Set by StateUpdateAction's dispose path. It makes a repeat disposal a no-op and keeps
     * setAudioSelection from reaching the player.
     */
    public boolean isDisposed;
    public boolean fallbackAttempted;
    public boolean looping;
    public SessionPlayer drmSession;
    public String errorCode;
    public List qualities;
    public Object subtitleSelection;
    public QualitySelection qualitySelection;
    public String selectedTrackId;
    public PlayerEventRelay bufferingListener;
    public ProgressPollTask progressRunnable;
    public TrackData trackData;
    public Object audioTracks;
    public Object selectionState;
    public PlayerSessionMessage pendingMessage;
    public FormatChangeListener surfaceTexture;
    public PlayerSnapshotMessage errorState;
    public AudioSelection audioSelection;
    public boolean hasPendingPlay;
    public Double playbackSpeed;
    public double volume;
    public ArrayList lastSentQualities;
    public Object lastSentQualityChange;
    public Object lastQualityFormat;
    public ArrayList pendingTracks;
    public String errorDetails;
    public String pendingAudioTrackId;
    public long durationMs;
    public Long httpStatus;
    public MediaSessionHolder mediaSession;
    public PlayerStatus playerStatus;
    public long qualityGeneration;
    /**
     * Incremented before each SeekAction seek, so the first id is 1. Dispose does not reset it, so
     * ids keep rising.
     */
    public long seekCounter;
    /**
     * While bufferedStartMs or pendingSeek is non-null, StateUpdateAction kind 1 does not change
     * status. SeekAction puts the new seek id into pendingSeek. SeekAction kind 0 and dispose
     * clear all four of these fields.
     */
    public Long bufferedStartMs;
    public Long pendingSeek;
    public Long pendingSeekMs;
    public Long pendingSeekTarget;
    public boolean bufferingState;
    /**
     * While true, TrackSelectionAction kinds 0 and 1 skip their payload entirely. Dispose sets it
     * back to false.
     */
    public boolean isReleased;
    public boolean codecFallbackAttempted;
    public Object cueState;
    public Object lastSentPictureInPicture;
    public SourceSwitchedMessage lastSentSourceSwitch;
    public boolean initialized;
    /**
     * Starts at 1920, 1080 and 12000000. It is applied to the selector when TrackSelectionAction
     * switches quality back to auto.
     */
    public QualityCeiling qualityCeiling;
    public PlayerSourceMessage source;
    public Map lastVideoSize;

    public PlaybackState(long playerId, long sessionId, B_2 player, io.flutter.embedding.engine.renderer.g_2 renderer, Surface surface, n0.q_2 eventChannel, n0.j_2 methodChannel, W3.a_2 eventSinkHolder, MainThreadRunner handlerHolder) {
        this.playerId = playerId;
        this.sessionId = sessionId;
        this.player = player;
        this.renderer = renderer;
        this.surface = surface;
        this.eventChannel = eventChannel;
        this.methodChannel = methodChannel;
        this.eventSinkHolder = eventSinkHolder;
        this.handlerHolder = handlerHolder;
        this.playerStatus = PlayerStatus.CREATING;
        this.qualityCeiling = new QualityCeiling(1920, 1080, 12000000);
        EmptyList emptyList = EmptyList.INSTANCE;
        this.qualities = emptyList;
        this.subtitleSelection = MapsKt.emptyMap();
        this.qualitySelection = AutoQualitySelection.INSTANCE;
        this.audioTracks = emptyList;
        this.selectionState = MapsKt.emptyMap();
        this.audioSelection = AutoAudioSelection.INSTANCE;
        this.volume = 1.0d;
        this.lifecycleHolder = new MainThreadRunner(22, false);
    }

    /**
     * The mode is stored even after dispose, but the player is only touched while the session is
     * not disposed. enabled is false only for OffAudioSelection, the "off" audio mode.
     */
    public final void setAudioSelection(AudioSelection mode) {
        this.audioSelection = mode;
        if (this.isDisposed) {
            return;
        }
        T.d_2 defaultTrackSelectionParameters = PlayerDefaults.DEFAULT;
        boolean enabled = !(mode instanceof OffAudioSelection);
        B_2 player = this.player;
        // j1 runs before I0 is read. When I0 is true, the new mode stays stored but V_3.d is not
        // called.
        player.j1();
        if (player.I0) {
            return;
        }
        player.V_3.d(enabled);
    }
}
