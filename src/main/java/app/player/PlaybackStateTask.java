package app.player;

import kotlin.jvm.functions.Function0;

import gartenia.player.pigeon.PlaybackState;

/**
 * For kind 0, event is the discontinuity reason from PlayerEventRelay.i. For other kinds, event is
 * the ExoPlayer playback state from PlayerEventRelay.q.
 */
public final class PlaybackStateTask implements Function0 {
    public final int kind;
    public final PlayerSession session;
    public final int event;
    public final PlayerManager manager;

    public PlaybackStateTask(PlayerSession session, int event, PlayerManager manager, int kind) {
        this.kind = kind;
        this.session = session;
        this.event = event;
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        PlayerSession playerSession;
        switch (this.kind) {
            case 0:
                playerSession = this.session;
                if (playerSession.disposed || playerSession.state == PlaybackState.DISPOSING) return d5.i.a;
                // Only reason 1 with a pending seek completes the seek.
                if (this.event != 1 || this.session.pendingSeek == null) return d5.i.a;
                PlayerManager.completeSeek(this.session, this.manager);
                return d5.i.a;
            default:
                playerSession = this.session;
                // This path skips only disposed sessions. DISPOSING is excluded per event below.
                if (playerSession.disposed) return d5.i.a;
                switch (this.event) {
                    // Idle state. While a reload is pending, the stop that starts it must not
                    // surface as IDLE.
                    case 1:
                        this.session.pendingSeek = null;
                        this.session.pendingSeekStart = null;
                        this.session.pendingSeekResult = null;
                        if (this.session.pendingReloadId == null) {
                            PlaybackState currentState = this.session.state;
                            if (currentState == PlaybackState.IDLE || currentState == PlaybackState.DISPOSING || currentState == PlaybackState.DISPOSED) return d5.i.a;
                            this.session.state = PlaybackState.IDLE;
                            this.manager.emitState(this.session);
                            return d5.i.a;
                        }
                        return d5.i.a;
                    case 2:
                        // Buffering during a pending seek is reported as SEEKING.
                        if (this.session.pendingSeek != null) {
                            if (this.session.state != PlaybackState.SEEKING) {
                                this.session.state = PlaybackState.SEEKING;
                            }
                            this.manager.emitState(this.session);
                            return d5.i.a;
                        }
                        // Outside a reload, BUFFERING is entered only from an active state. IDLE,
                        // ERROR and similar states are left alone.
                        if (this.session.pendingReloadId == null) {
                            PlaybackState currentState2 = this.session.state;
                            if (currentState2 != PlaybackState.READY && currentState2 != PlaybackState.PLAYING && currentState2 != PlaybackState.PAUSED && currentState2 != PlaybackState.BUFFERING) {
                                if (currentState2 != PlaybackState.SEEKING) return d5.i.a;
                            }
                            this.session.state = PlaybackState.BUFFERING;
                            this.manager.emitState(this.session);
                            return d5.i.a;
                        }
                        this.session.state = PlaybackState.BUFFERING;
                        this.manager.emitState(this.session);
                        return d5.i.a;
                    case 3:
                        // Reload completion clears the id, resumes if requested, then reports
                        // PLAYING or READY.
                        if (this.session.pendingReloadId != null) {
                            this.session.pendingReloadId = null;
                            if (this.session.playWhenReady) {
                                this.session.player.B(true);
                            }
                            q0.z_2 player = this.session.player;
                            this.session.state = player.x0() ? PlaybackState.PLAYING : PlaybackState.READY;
                            this.manager.emitState(this.session);
                            return d5.i.a;
                        }
                        if (this.session.pendingSeek != null) {
                            PlayerManager.completeSeek(this.session, this.manager);
                            return d5.i.a;
                        }
                        PlaybackState currentState3 = this.session.state;
                        if (currentState3 != PlaybackState.READY && currentState3 != PlaybackState.BUFFERING && currentState3 != PlaybackState.PLAYING && currentState3 != PlaybackState.PAUSED && currentState3 != PlaybackState.SEEKING) return d5.i.a;
                        this.session.state = this.session.player.x0() ? PlaybackState.PLAYING : PlaybackState.READY;
                        this.manager.emitState(this.session);
                        return d5.i.a;
                    case 4:
                        // Ended state drops any pending seek. Active states become PAUSED.
                        this.session.pendingSeek = null;
                        this.session.pendingSeekStart = null;
                        this.session.pendingSeekResult = null;
                        PlaybackState currentState4 = this.session.state;
                        if (currentState4 != PlaybackState.PLAYING && currentState4 != PlaybackState.BUFFERING && currentState4 != PlaybackState.SEEKING) return d5.i.a;
                        this.session.state = PlaybackState.PAUSED;
                        this.manager.emitState(this.session);
                        return d5.i.a;
                    default:
                        return d5.i.a;
                }
        }
    }
}
