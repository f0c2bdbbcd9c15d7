package app.player2;

import a0.B_2;

import android.view.Surface;

import com.google.android.gms.internal.measurement.K1_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable state for one player, created per texture and view pair. The action classes read and
 * write these fields and check isDisposed before they touch the player.
 */
public final class PlaybackState {

    public final long textureId;
    public final long viewId;
    public final B_2 player;
    public final io.flutter.embedding.engine.renderer.g_2 renderer;
    public final Surface surface;
    public final n0.q_2 eventChannel;
    public final n0.j_2 methodChannel;
    public final W3.a_2 eventSinkHolder;
    public final c2.i_2 lifecycleHolder;
    public final c2.i_2 handlerHolder;
    public boolean isDisposed;
    public boolean isReady;
    public boolean isLooping;
    public z3.b_2 drmSession;
    public String lastError;
    public List audioSelection;
    public Object subtitleSelection;
    public y3.e qualitySelection;
    public String selectedTrackId;
    public PlayerEventListener bufferingListener;
    public I2.t_2 pendingUpdate;
    public TrackData trackData;
    public Object trackList;
    public Object selectionState;
    public app.pigeon.m_2 pendingMessage;
    public FormatChangeListener surfaceTexture;
    public app.pigeon.n_2 errorState;
    public v3.h_2 scaleMode;
    public boolean hasPendingPlay;
    public Double playbackSpeed;
    public double volume;
    public ArrayList audioTracks;
    public Object videoTracks;
    public Object subtitleTracks;
    public ArrayList pendingTracks;
    public String lastWarning;
    public String qualityId;
    public long durationMs;
    public Long lastPositionMs;
    public K1_2 mediaSession;
    public app.pigeon.j_2 playerStatus;
    public long position;
    public long seekCounter;
    public Long bufferedStartMs;
    public Long bufferedEndMs;
    public Long pendingSeekMs;
    public Long pendingSeekTarget;
    public boolean isBuffering;
    public boolean isReleased;
    public boolean isMuted;
    public Object cueState;
    public Object metadata;
    public app.pigeon.p_2 errorInfo;
    public boolean initialized;
    public y3.g_2 qualityCeiling;

    public PlaybackState(long textureId, long viewId, B_2 player, io.flutter.embedding.engine.renderer.g_2 renderer, Surface surface, n0.q_2 eventChannel, n0.j_2 methodChannel, W3.a_2 eventSinkHolder, c2.i_2 handlerHolder) {
        this.textureId = textureId;
        this.viewId = viewId;
        this.player = player;
        this.renderer = renderer;
        this.surface = surface;
        this.eventChannel = eventChannel;
        this.methodChannel = methodChannel;
        this.eventSinkHolder = eventSinkHolder;
        this.handlerHolder = handlerHolder;
        // A new session starts in CREATING. The dispose path moves it through DISPOSING to
        // DISPOSED.
        this.playerStatus = app.pigeon.j_2.CREATING;
        l2.k_2 retryPolicy = app.pigeon.e.y;
        // The dispose path never resets qualityCeiling. The fields below it are reset there to
        // these same values.
        this.qualityCeiling = new y3.g_2(1920, 1080, 12000000);
        n4.p_2 emptyList = n4.p_2.x;
        this.audioSelection = emptyList;
        this.subtitleSelection = n4.q_2.x;
        this.qualitySelection = y3.c_2.a;
        this.trackList = emptyList;
        this.selectionState = n4.q_2.x;
        this.scaleMode = v3.e.a;
        this.volume = 1.0d;
        this.lifecycleHolder = new c2.i_2(22, false);
    }

    /**
     * The mode is stored even after dispose, but the player is only touched while the session is
     * not disposed. enabled is false only for v3.f_2, the "off" audio mode.
     */
    public final void setAudioMode(v3.h_2 mode) {
        this.scaleMode = mode;
        if (this.isDisposed) {
            return;
        }
        T.d_2 defaultTrackSelectionParameters = PlayerDefaults.DEFAULT;
        boolean enabled = !(mode instanceof v3.f_2);
        B_2 player = this.player;
        player.j1();
        // When the player's I0 flag is set, the mode is still recorded but V_3 is not updated.
        if (player.I0) {
            return;
        }
        player.V_3.d(enabled);
    }
}
