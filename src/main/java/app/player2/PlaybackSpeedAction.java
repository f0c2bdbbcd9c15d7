/*
 * Validates a requested playback speed and, after PlayerBridge.ensureSessionActive, applies it to
 * the player and notifies listeners; failures, including the PigeonException for a bad value,
 * leave invoke through sneakyThrow.
 */
package app.player2;

import app.player.PlayerBridge;

import gartenia.player.pigeon.PigeonException;

import java.util.Map;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;

import kotlin.jvm.functions.Function0;

public final class PlaybackSpeedAction implements Function0 {
    public final PlayerBridge controller;
    public final PlaybackState state;
    public final long textureId;
    public final long viewId;
    public final double speed;

    public PlaybackSpeedAction(PlayerBridge controller, PlaybackState state, long textureId, long viewId, double speed) {
        this.controller = controller;
        this.state = state;
        this.textureId = textureId;
        this.viewId = viewId;
        this.speed = speed;
    }

    @Override
    public final Object invoke() {
        try {
            final PlaybackState state = this.state;
            final PlayerBridge garteniaPlayerController = this.controller;
            PlayerBridge.ensureSessionActive(state, this.textureId, this.viewId);
            final double e = this.speed;
            // NaN fails every comparison and infinity exceeds Double.MAX_VALUE, so only finite
            // values from 0.25 to 2.0 inclusive pass; 3.0 throws invalid_playback_speed with
            // details {speed=3.0}.
            final boolean valid = Math.abs(e) <= Double.MAX_VALUE && e >= 0.25 && e <= 2.0;
            if (valid) {
                // state.volume holds the last applied speed here; a request within 0.0001 of it,
                // such as 1.00005 after 1.0, changes nothing and sends no notification.
                if (Math.abs(state.volume - e) <= 1.0E-4) {
                    return Unit.INSTANCE;
                }
                state.volume = e;
                state.player.b((float) e);
                garteniaPlayerController.notifyPlaybackSpeedChanged(state);
                return Unit.INSTANCE;
            }
            final Map map = MapsKt.mapOf(new Pair("speed", e));
            throw new PigeonException("invalid_playback_speed", "Playback speed must be finite and within [0.25, 2.0].", map);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Lets checked exceptions escape invoke() unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
