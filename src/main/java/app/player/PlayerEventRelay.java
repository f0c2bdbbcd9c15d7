/*
 * Turns player listener callbacks into tasks posted through the MainThreadRunner instead of
 * handling them inline. Video size, errors and tracks become PlaybackTask kinds 2, 0 and 1;
 * discontinuities and playback-state codes become PlaybackStateTask kinds 0 and 1; isPlaying
 * changes go to StateUpdateAction.
 */
package app.player;

import app.player2.PlaybackState;
import app.player2.StateUpdateAction;

import j0.G0_2;
import j0.K0_2;
import j0.Q_2;
import j0.W;
import j0.X_2;

import startup.PlaybackStartTask;

public final class PlayerEventRelay implements W {
    public final PlaybackState session;
    public final PlayerBridge manager;
    public final MainThreadRunner dispatcher;

    public PlayerEventRelay(MainThreadRunner dispatcher, PlaybackState session, PlayerBridge manager) {
        this.dispatcher = dispatcher;
        this.session = session;
        this.manager = manager;
    }

    @Override
    public final void a(K0_2 videoSize) {
        PlaybackTask task = new PlaybackTask(session, manager, videoSize, 2);
        dispatcher.post(task);
    }

    @Override
    public final void c(Q_2 error) {
        PlaybackTask task = new PlaybackTask(session, manager, error, 0);
        dispatcher.post(task);
    }

    @Override
    public final void i(X_2 oldPosition, X_2 newPosition, int reason) {
        // Only the reason code is passed on, as the event; both positions are ignored.
        PlaybackStateTask task = new PlaybackStateTask(session, reason, manager, 0);
        dispatcher.post(task);
    }

    @Override
    public final void n(int playbackState, boolean playWhenReady) {
        // Only a playbackState of 3 with playWhenReady false posts a PlaybackStartTask; every
        // other combination is ignored.
        if (!playWhenReady) {
            j0.d_2 diag = j0.d_2.a;
            if (playbackState == 3) {
                PlaybackStartTask task = new PlaybackStartTask(session, manager);
                dispatcher.post(task);
            }
        }
    }

    @Override
    public final void q(int playbackState) {
        PlaybackStateTask task = new PlaybackStateTask(session, playbackState, manager, 1);
        dispatcher.post(task);
    }

    @Override
    public final void V(boolean isPlaying) {
        StateUpdateAction task = new StateUpdateAction(session, isPlaying, manager);
        dispatcher.post(task);
    }

    @Override
    public final void y(G0_2 tracks) {
        PlaybackTask task = new PlaybackTask(session, manager, tracks, 1);
        dispatcher.post(task);
    }
}
