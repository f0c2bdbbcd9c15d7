/*
 * Runs a queued controller command after checking that the controller may still use the given
 * player command. If it may not, result code -4 is sent back under the command code. Otherwise the
 * command is added to the registry's command queue, except that player command 27 is executed at
 * once and a completed placeholder is queued in its place.
 */
package app.player;

import core.ControllerRegistry;
import playback.SessionEventCallback;

public final class DelayedCommand implements Runnable {
    public final SessionCommandDispatcher owner;
    public final ControllerHandle cc;
    public final int seq;
    public final SessionCore session;
    public final int commandCode;
    public final ControllerTask command;

    public DelayedCommand(SessionCommandDispatcher controller, ControllerHandle cc, int seq, SessionCore session, int commandCode, ControllerTask command) {
        this.owner = controller;
        this.cc = cc;
        this.seq = seq;
        this.session = session;
        this.commandCode = commandCode;
        this.command = command;
    }

    @Override
    public final void run() {
        SessionCommandDispatcher controller = this.owner;
        ControllerRegistry policy = controller.controllerRegistry;
        ControllerHandle cc = this.cc;
        int seq = this.seq;
        // seq is the value checked as the player command, while commandCode is the key that
        // results are reported under and the value that execute receives.
        boolean available = policy.isPlayerCommandAvailable(cc, seq);
        SessionCore session = this.session;
        int commandCode = this.commandCode;
        if (!available) {
            SessionCommandDispatcher.sendResult(session, cc, commandCode, new CommandResult(-4));
            return;
        }
        SessionEventCallback engine = session.callback;
        session.resolveControllerForCallback(cc);
        // Throws NullPointerException if the session has no callback, before anything is executed
        // or queued.
        engine.getClass();
        ControllerTask command = this.command;
        if (seq == 27) {
            command.execute(session, cc, commandCode);
            policy.addToCommandQueue(cc, seq, new CompletedCommand());
            return;
        }
        policy.addToCommandQueue(cc, seq, () -> command.execute(session, cc, commandCode));
    }
}
