/*
 * Translates player engine callbacks into PlayerState changes on one PlayerSession, then asks
 * PlayerManager to push a snapshot and, for playback and play/pause changes, to start or stop the
 * progress timer. Every callback first returns if the session is disposed, so events arriving
 * after PlayerManager.dispose leave the session untouched.
 */
package video;

import messages.PlayerState;

import media.PlayerCommands;

import media.PlayerEvents;

public final class PlayerListener implements PlayerEvents {

    public final PlayerSession session;
    public final PlayerManager manager;

    public PlayerListener(PlayerSession session, PlayerManager manager) {
        this.session = session;
        this.manager = manager;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (session.disposed) return;
        // States 1 and 2 both map to INITIALIZING without touching the timer, and state values
        // other than 1 to 4 are ignored.
        if (state == 1 || state == 2) {
            session.state = PlayerState.INITIALIZING;
            manager.sendSnapshot(session);
        } else if (state == 3) {
            // At state 3 the session becomes PLAYING or READY, depending on whether the engine
            // reports playing at that moment.
            session.state = session.player.isPlaying()
                    ? PlayerState.PLAYING
                    : PlayerState.READY;
            manager.sendSnapshot(session);
            PlayerManager.updateProgressTimer(session, manager);
        } else if (state == 4) {
            session.state = PlayerState.ENDED;
            manager.sendSnapshot(session);
            PlayerManager.updateProgressTimer(session, manager);
        }

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

        if (session.disposed) return;
        if (isPlaying) {
            session.state = PlayerState.PLAYING;
        } else {
            // A stop while the engine reports state 4 is shown as ENDED rather than PAUSED,
            // matching onPlaybackStateChanged.
            session.state = session.player.getPlaybackState() == 4
                    ? PlayerState.ENDED
                    : PlayerState.PAUSED;
        }
        manager.sendSnapshot(session);
        PlayerManager.updateProgressTimer(session, manager);
    }

    @Override
    public void onPlayerError(PlayerCommands error) {
        if (session.disposed) return;
        session.state = PlayerState.ERROR;
        // For example, error code 5 with a null message gives "5: ".
        session.errorMessage = error.getErrorCode() + ": " +
                (error.getMessage() != null ? error.getMessage() : "");
        manager.sendSnapshot(session);
    }
}
