package app.video;

import android.view.Surface;

import api.PlayerSnapshot;
import api.PlayerState;

import io.flutter.embedding.engine.renderer.h_2;

import q0.z_2;
import app.player.ProgressPollTask;

/**
 * Active player session state.
 */
public final class VideoPlayerSession {
    /**
     * Both ids come from the manager's counters and start at 1. They are not reused within one
     * manager.
     */
    public final long textureId;
    public final long playerId;
    /** Underlying player instance. */
    public final z_2 player;
    /** Flutter texture registry entry. */
    public final h_2 textureEntry;
    /** Surface backing the texture entry. */
    public final Surface surface;
    /** Current player state. */
    public PlayerState state;
    public boolean ready;
    /** Latest error message, if any. */
    public String errorMessage;
    /** True after resources have been released. */
    public volatile boolean released;
    /** Last snapshot sent to Flutter. */
    public PlayerSnapshot snapshot;
    /** Pending position polling task. */
    public ProgressPollTask updateTask;

    public VideoPlayerSession(long textureId, long playerId, z_2 player, h_2 textureEntry, Surface surface) {
        this.textureId = textureId;
        this.playerId = playerId;
        this.player = player;
        this.textureEntry = textureEntry;
        this.surface = surface;
        this.state = PlayerState.IDLE;
    }
}
