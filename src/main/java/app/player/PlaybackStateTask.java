/*
 * Applies one player callback to a shared PlaybackState, choosing the path by kind: kind 0 handles
 * a position-discontinuity reason and kind 1 handles a playback-state code, both built by
 * PlayerEventRelay. Each path reads the session's pending-seek fields and its bufferedStartMs
 * marker, moves playerStatus, and then calls manager.publishSnapshot so listeners see the new
 * status. Finishing a pending seek is handed to PlayerBridge.completePendingSeek. Returning
 * Unit.INSTANCE lets it run as a Kotlin Function0.
 */
package app.player;

import app.player2.PlaybackState;

import kotlin.jvm.functions.Function0;

import gartenia.player.pigeon.PlayerStatus;
import kotlin.Unit;

public final class PlaybackStateTask implements Function0 {
    /**
     * 0 selects the discontinuity path; any other value selects the playback-state path.
     */
    public final int kind;
    public final PlaybackState session;
    /**
     * The meaning depends on kind: kind 0 acts only on 1, while kind 1 acts on 1 through 4 and
     * ignores every other value.
     */
    public final int event;
    public final PlayerBridge manager;

    public PlaybackStateTask(PlaybackState session, int event, PlayerBridge manager, int kind) {
        this.kind = kind;
        this.session = session;
        this.event = event;
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        PlaybackState playerSession;
        switch (this.kind) {
            case 0:
                playerSession = this.session;
                // A disposed or disposing session is left untouched, so a callback that arrives
                // after teardown cannot rewrite its status.
                if (playerSession.isDisposed || playerSession.playerStatus == PlayerStatus.DISPOSING) return Unit.INSTANCE;
                // Only event 1 with a pending seek finishes the seek; any other reason leaves the
                // pending seek in place.
                if (this.event != 1 || this.session.pendingSeek == null) return Unit.INSTANCE;
                PlayerBridge.completePendingSeek(this.session, this.manager);
                return Unit.INSTANCE;
            default:
                playerSession = this.session;
                // Unlike kind 0, a DISPOSING session still gets these updates; only isDisposed
                // stops them.
                if (playerSession.isDisposed) return Unit.INSTANCE;
                switch (this.event) {
                    case 1:
                        // Event 1 drops any pending seek. Status falls to IDLE only when no
                        // bufferedStartMs marker is set, so a source or codec retry that set the
                        // marker keeps its BUFFERING status.
                        this.session.pendingSeek = null;
                        this.session.pendingSeekMs = null;
                        this.session.pendingSeekTarget = null;
                        if (this.session.bufferedStartMs == null) {
                            PlayerStatus currentState = this.session.playerStatus;
                            // An IDLE status needs no new snapshot, and the disposal states must
                            // not be overwritten.
                            if (currentState == PlayerStatus.IDLE || currentState == PlayerStatus.DISPOSING || currentState == PlayerStatus.DISPOSED) return Unit.INSTANCE;
                            this.session.playerStatus = PlayerStatus.IDLE;
                            this.manager.publishSnapshot(this.session);
                            return Unit.INSTANCE;
                        }
                        return Unit.INSTANCE;
                    case 2:
                        // A pending seek is shown as SEEKING rather than BUFFERING, and the
                        // snapshot is published even when the status was already SEEKING.
                        if (this.session.pendingSeek != null) {
                            if (this.session.playerStatus != PlayerStatus.SEEKING) {
                                this.session.playerStatus = PlayerStatus.SEEKING;
                            }
                            this.manager.publishSnapshot(this.session);
                            return Unit.INSTANCE;
                        }
                        // With no marker, only READY, PLAYING, PAUSED, BUFFERING or SEEKING move
                        // to BUFFERING; for example, IDLE or ERROR stays as it is. With the marker
                        // set, BUFFERING is forced from any status.
                        if (this.session.bufferedStartMs == null) {
                            PlayerStatus currentState2 = this.session.playerStatus;
                            if (currentState2 != PlayerStatus.READY && currentState2 != PlayerStatus.PLAYING && currentState2 != PlayerStatus.PAUSED && currentState2 != PlayerStatus.BUFFERING) {
                                if (currentState2 != PlayerStatus.SEEKING) return Unit.INSTANCE;
                            }
                            this.session.playerStatus = PlayerStatus.BUFFERING;
                            this.manager.publishSnapshot(this.session);
                            return Unit.INSTANCE;
                        }
                        this.session.playerStatus = PlayerStatus.BUFFERING;
                        this.manager.publishSnapshot(this.session);
                        return Unit.INSTANCE;
                    case 3:
                        // A set marker means a retry has reached event 3. Clearing the marker ends
                        // the retry, bufferingState decides whether B(true) resumes playback, and
                        // player.x0() picks PLAYING or READY.
                        if (this.session.bufferedStartMs != null) {
                            this.session.bufferedStartMs = null;
                            if (this.session.bufferingState) {
                                this.session.player.B(true);
                            }
                            q0.z_2 player = this.session.player;
                            this.session.playerStatus = player.x0() ? PlayerStatus.PLAYING : PlayerStatus.READY;
                            this.manager.publishSnapshot(this.session);
                            return Unit.INSTANCE;
                        }
                        // With no marker, a pending seek is completed instead of setting the
                        // status here.
                        if (this.session.pendingSeek != null) {
                            PlayerBridge.completePendingSeek(this.session, this.manager);
                            return Unit.INSTANCE;
                        }
                        PlayerStatus currentState3 = this.session.playerStatus;
                        // Only the five active statuses are promoted; IDLE, ERROR and the disposal
                        // states are kept unchanged and nothing is published.
                        if (currentState3 != PlayerStatus.READY && currentState3 != PlayerStatus.BUFFERING && currentState3 != PlayerStatus.PLAYING && currentState3 != PlayerStatus.PAUSED && currentState3 != PlayerStatus.SEEKING) return Unit.INSTANCE;
                        this.session.playerStatus = this.session.player.x0() ? PlayerStatus.PLAYING : PlayerStatus.READY;
                        this.manager.publishSnapshot(this.session);
                        return Unit.INSTANCE;
                    case 4:
                        // Event 4 discards any pending seek and turns PLAYING, BUFFERING or
                        // SEEKING into PAUSED. READY, PAUSED and the other statuses are left alone
                        // with no snapshot.
                        this.session.pendingSeek = null;
                        this.session.pendingSeekMs = null;
                        this.session.pendingSeekTarget = null;
                        PlayerStatus currentState4 = this.session.playerStatus;
                        if (currentState4 != PlayerStatus.PLAYING && currentState4 != PlayerStatus.BUFFERING && currentState4 != PlayerStatus.SEEKING) return Unit.INSTANCE;
                        this.session.playerStatus = PlayerStatus.PAUSED;
                        this.manager.publishSnapshot(this.session);
                        return Unit.INSTANCE;
                    default:
                        return Unit.INSTANCE;
                }
        }
    }
}
