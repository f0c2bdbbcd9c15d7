/*
 * Validates and applies a playback speed requested from the Dart side after the session check. A
 * speed within [0.25, 2.0] is stored, passed to the player as a float and announced, unless it
 * lies within 1e-4 of the current speed. Any other value raises a PigeonException with code
 * invalid_playback_speed and the rejected speed in its details.
 */
package app.player;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import gartenia.player.pigeon.PigeonException;

public final class SetSpeedTask implements Function0 {
    public final long sessionId;
    public final PlayerBridge controller;
    public final long generation;
    public final PlayerState state;
    public final double speed;

    public SetSpeedTask(PlayerBridge playerBridge, PlayerState playerState, long generation, long sessionId, double speed) {
        this.controller = playerBridge;
        this.state = playerState;
        this.generation = generation;
        this.sessionId = sessionId;
        this.speed = speed;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        try {
            PlayerState playerState = this.state;
            PlayerBridge.ensureSessionActive(playerState, this.generation, this.sessionId);
            PlayerState playerState2 = this.state;
            PlayerBridge playerBridge = this.controller;
            double d = this.speed;
            // NaN fails every comparison and infinities fail the magnitude test, so both reach the
            // exception; 2.0 passes, while 2.0001 and 0.2 are rejected.
            if (Math.abs(d) <= Double.MAX_VALUE && d >= 0.25d && d <= 2.0d) {
                // A request of 1.00005 while 1.0 is stored counts as unchanged: nothing is applied
                // and no notification is sent.
                if (!(Math.abs(playerState2.playbackSpeed - d) <= 1.0E-4d)) {
                    playerState2.playbackSpeed = d;
                    playerState2.player.b((float) d);
                    playerBridge.notifyPlaybackSpeedChanged(playerState2);
                }
                return Unit.INSTANCE;
            }
            throw new PigeonException("invalid_playback_speed", "Playback speed must be finite and within [0.25, 2.0].", MapsKt.mapOf(new Pair("speed", Double.valueOf(d))));
        } catch (Throwable e) {
            // Failures from the session check and from validation both reach the caller as thrown.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
