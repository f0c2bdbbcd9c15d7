package startup;

import app.player.PlayerBridge;
import app.player2.PlaybackState;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Posted when the player is ready but not set to play: a play the UI side asked for
 * (bufferingState) is started now.
 */
public final class PlaybackStartTask implements Function0 {
    public final PlaybackState session;
    public final PlayerBridge bridge;

    public PlaybackStartTask(PlaybackState session, PlayerBridge bridge) {
        this.session = session;
        this.bridge = bridge;
    }

    @Override
    public final Object invoke() {
        PlaybackState session = this.session;
        if (!session.isDisposed && session.bufferingState && session.bufferedStartMs == null && session.player.K() == 3 && !session.player.h()) {
            session.player.B(true);
        }
        return Unit.INSTANCE;
    }
}
