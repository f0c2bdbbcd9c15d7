/*
 * Turns the two format callbacks of the r0.c_2 listener into FormatChangeTask jobs posted through
 * the FormatHistory held as dispatcher, so the work runs wherever that history runs posted tasks.
 */
package app.player;

import kotlin.jvm.internal.Intrinsics;
import relay.FormatHistory;

public final class FormatChangeListener implements r0.c_2 {
    public final FormatHistory dispatcher;
    public final PlayerState state;
    public final PlayerBridge bridge;

    public FormatChangeListener(FormatHistory formatHistory, PlayerState playerState, PlayerBridge playerBridge) {
        this.dispatcher = formatHistory;
        this.state = playerState;
        this.bridge = playerBridge;
    }

    /**
     * Posts a kind 0 task, which handles the format as video: quality, frame-rate logging and
     * picture-in-picture.
     */
    @Override
    public final void f(r0.a_2 eventTime, j0.p_2 format) {
        Intrinsics.checkNotNullParameter(format, "format");
        this.dispatcher.post(new FormatChangeTask(this.state, this.bridge, format, 0));
    }

    /**
     * Posts a kind 1 task, which only resolves and reports the matching audio track.
     */
    @Override
    public final void i(r0.a_2 eventTime, j0.p_2 format) {
        Intrinsics.checkNotNullParameter(format, "format");
        this.dispatcher.post(new FormatChangeTask(this.state, this.bridge, format, 1));
    }
}
