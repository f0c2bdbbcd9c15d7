/*
 * Holds the mutable state of one player instance, which PlayerManager, PlayerListener and the
 * progress task read and update.
 */
package video;

import messages.PlayerState;

import messages.SessionSnapshot;

import tasks.ProgressTask;

import playback.PlayerEngine;

import android.view.Surface;

import io.flutter.embedding.engine.renderer.g_2;

public final class PlayerSession {
    public final PlayerEngine player;
    public final long playerId;
    public final g_2 renderer;
    public final long sourceId;
    public final Surface surface;
    public PlayerState state;

    /**
     * Volatile; once true, listener callbacks, snapshot reads of the player and timer scheduling
     * stop.
     */
    public volatile boolean disposed = false;

    public String errorMessage = null;

    /**
     * Last snapshot sent; sendSnapshot compares each new one against it to skip duplicates.
     */
    public SessionSnapshot lastSnapshot = null;
    public boolean isLive = false;

    /**
     * Set when updateProgressTimer posts a task and cleared when it or dispose cancels that task.
     */
    public ProgressTask progressTask = null;

    public PlayerSession(long playerId, long sourceId,
                         PlayerEngine player,
                         g_2 renderer,
                         Surface surface) {
        this.playerId = playerId;
        this.sourceId = sourceId;
        this.player = player;
        this.renderer = renderer;
        this.surface = surface;
        this.state = PlayerState.IDLE;
    }
}
