package tasks;

import java.lang.ref.WeakReference;

import video.PlayerManager;
import video.PlayerSession;

/**
 * Sends the session's snapshot every 250 ms while its player plays; stops once the session is
 * gone, disposed or no longer playing.
 */
public final class ProgressTask implements Runnable {
    public final WeakReference sessionRef;
    public final PlayerManager manager;

    public ProgressTask(WeakReference sessionRef, int kind, PlayerManager manager) {
        this.sessionRef = sessionRef;
        this.manager = manager;
    }

    @Override
    public void run() {
        PlayerSession session = (PlayerSession) sessionRef.get();
        if (session == null || session.progressTask != this) return;
        if (session.disposed || !session.player.isPlaying()) {
            session.progressTask = null;
            return;
        }
        manager.sendSnapshot(session);
        manager.mainHandler.postDelayed(this, 250L);
    }
}
