package app.video;

import api.PlayerState;

import j0.Q_2;
import j0.W;

/**
 * Player listener that projects playback callbacks into session snapshots.
 */
public final class VideoPlayerListener implements W {
    /** Session state updated by this listener. */
    public final VideoPlayerSession session;
    /** Owning manager used to send snapshots. */
    public final VideoPlayerManager manager;

    public VideoPlayerListener(VideoPlayerSession session, VideoPlayerManager manager) {
        this.session = session;
        this.manager = manager;
    }

    /**
     * Projects playback state changes into snapshots.
     */
    @Override
    public final void q(int playbackState) {
        // Once dispose sets released, callbacks are ignored; dispose sends the final DISPOSED
        // snapshot itself.
        if (session.released) {
            return;
        }

        // These states leave the progress timer alone, so an already scheduled poll keeps running.
        if (playbackState == 1 || playbackState == 2) {
            session.state = PlayerState.INITIALIZING;
            manager.sendSnapshot(session);
            return;
        }
        if (playbackState == 3) {
            session.state = session.player.x0() ? PlayerState.PLAYING : PlayerState.READY;
            manager.sendSnapshot(session);
            // Recomputes whether polling runs, then posts or cancels the task.
            VideoPlayerManager.scheduleProgressTimer(session, manager);
            return;
        }
        if (playbackState == 4) {
            session.state = PlayerState.ENDED;
            manager.sendSnapshot(session);
            VideoPlayerManager.scheduleProgressTimer(session, manager);
        }
    }

    /**
     * Updates the state when the play intent changes and starts or stops progress polling.
     */
    @Override
    public final void V(boolean playWhenReady) {
        if (session.released) {
            return;
        }

        // Playback state 4 keeps ENDED on pause, matching q.
        session.state = playWhenReady
                ? PlayerState.PLAYING
                : session.player.K() == 4 ? PlayerState.ENDED : PlayerState.PAUSED;
        manager.sendSnapshot(session);
        VideoPlayerManager.scheduleProgressTimer(session, manager);
    }

    /**
     * Marks the player errored and sends a descriptive snapshot.
     */
    @Override
    public final void c(Q_2 error) {
        if (session.released) {
            return;
        }

        session.state = PlayerState.ERROR;
        String message = error.getMessage();
        // A null message still leaves the ": " separator after a().
        session.errorMessage = error.a() + ": " + (message == null ? "" : message);
        manager.sendSnapshot(session);
    }
}
