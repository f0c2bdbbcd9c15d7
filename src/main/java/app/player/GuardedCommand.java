/*
 * Runs a controller command only if its controller is still connected and allowed to send it. A
 * disconnected controller gets nothing back, not even a result, while a rejected one receives
 * result code -4 under seq.
 */
package app.player;

import core.ControllerRegistry;

public final class GuardedCommand implements Runnable {
    public final SessionCommandDispatcher owner;
    public final ControllerHandle cc;
    public final RemoteCommand sessionCommand;
    public final SessionCore session;
    public final int seq;
    public final int commandCode;
    public final ControllerTask command;

    public GuardedCommand(SessionCommandDispatcher controller, ControllerHandle cc, RemoteCommand sessionCommand, SessionCore session, int seq, int commandCode, ControllerTask command) {
        this.owner = controller;
        this.cc = cc;
        this.sessionCommand = sessionCommand;
        this.session = session;
        this.seq = seq;
        this.commandCode = commandCode;
        this.command = command;
    }

    @Override
    public final void run() {
        SessionCommandDispatcher controller = this.owner;
        ControllerRegistry policy = controller.controllerRegistry;
        ControllerHandle cc = this.cc;
        if (policy.isConnected(cc)) {
            RemoteCommand sessionCommand = this.sessionCommand;
            SessionCore session = this.session;
            int seq = this.seq;
            int commandCode = this.commandCode;
            // A non-null session command is checked on its own and the command code is then
            // ignored; the command code is checked only when the session command is null.
            if (sessionCommand != null) {
                if (!policy.isSessionCommandAvailable(cc, sessionCommand)) {
                    SessionCommandDispatcher.sendResult(session, cc, seq, new CommandResult(-4));
                    return;
                }
            } else if (!policy.isCommandCodeAvailable(cc, commandCode)) {
                SessionCommandDispatcher.sendResult(session, cc, seq, new CommandResult(-4));
                return;
            }
            // The command runs directly on the current thread rather than being queued, and its
            // return value is discarded.
            this.command.execute(session, cc, seq);
        }
    }
}
