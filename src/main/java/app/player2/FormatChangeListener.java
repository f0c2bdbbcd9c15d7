package app.player2;

import app.player.PlayerBridge;

import T.p_2;
import app.player.MainThreadRunner;

/**
 * Sends j events to TrackFormatAction as mode 0 and i events as mode 1. Both run through
 * dispatcher.post instead of on the calling thread.
 */
public final class FormatChangeListener implements b0.b_2 {
    public final MainThreadRunner dispatcher;
    public final PlaybackState state;
    public final PlayerBridge controller;

    public FormatChangeListener(MainThreadRunner dispatcher, PlaybackState state, PlayerBridge controller) {
        this.dispatcher = dispatcher;
        this.state = state;
        this.controller = controller;
    }

    @Override
    public final void i(b0.a_2 eventTime, p_2 format) {
        this.dispatcher.post(new TrackFormatAction(this.state, this.controller, format, 1));
    }

    @Override
    public final void j(b0.a_2 eventTime, p_2 format) {
        this.dispatcher.post(new TrackFormatAction(this.state, this.controller, format, 0));
    }
}
