/*
 * Sets the device muted flag on a WrappedPlayer through its state player, following the same
 * pending-operation pattern as the volume steps in CommandHandler.
 */
package app.player;

import function.ValueConsumer;
import futures.DoneFuture;
import listeners.FutureListeners;
import media.PlayerState;
import media.PlayerStateBuilder;
import playback.SimpleStatePlayer;
import tasks.DispatchTask;

import java.util.HashSet;

public final class FlagCommand implements ValueConsumer {
    public final boolean enabled;
    public final int playWhenReady;

    @Override
    public final void accept(Object obj) {
        // Sets the device mute state
        WrappedPlayer target = (WrappedPlayer) obj;
        target.verifyApplicationThread();
        SimpleStatePlayer state = target.player;
        state.verifyThreadAndInitState();
        PlayerState media = state.state;
        if (state.shouldHandleCommand(34)) {
            // The stored int is passed first and the flag second.
            state.handleSetDeviceMuted(this.playWhenReady, this.enabled);
            DoneFuture done = DoneFuture.COMPLETED;
            HashSet pending = state.pendingOperations;
            // With nothing pending, the player's current state is republished. Otherwise the
            // completed future joins the pending set, a copy of the earlier snapshot with
            // deviceMuted set to the flag is published, and a DispatchTask is registered for when
            // that future completes.
            if (pending.isEmpty()) {
                state.updateStateAndInformListeners(state.getState(), false, false);
            } else {
                pending.add(done);
                PlayerStateBuilder builder = media.buildUpon();
                builder.deviceMuted = this.enabled;
                state.updateStateAndInformListeners(new PlayerState(builder), false, false);
                FutureListeners.addCompletionListener(state, done, new DispatchTask(state, 8, done));
            }
        }
    }

    public FlagCommand(int playWhenReady, boolean enabled) {
        this.enabled = enabled;
        this.playWhenReady = playWhenReady;
    }
}
