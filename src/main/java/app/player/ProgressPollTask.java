package app.player;

import app.player.PlaybackTask;
import app.player.PlayerBridge;

import java.lang.ref.WeakReference;

/**
 * The progress poll of one session: each run publishes a snapshot and posts itself again after
 * 250 ms while the session is current and playing (PlaybackTask's poll step). The session is
 * held weakly, so a dropped session ends the loop.
 */
public final class ProgressPollTask implements Runnable {
    public final WeakReference reference;
    public final PlayerBridge bridge;

    public ProgressPollTask(WeakReference reference, int kind, PlayerBridge bridge) {
        this.reference = reference;
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        new PlaybackTask(this.reference, this.bridge, this, 3).invoke();
    }
}
