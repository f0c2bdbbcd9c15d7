package flutter.plugin;

import activity.UserLeaveHintListener;

import app.player.PlayerBridge;
import app.player2.DeferredAction;
import app.player2.PlaybackState;

/**
 * The user-leave hint listener of SessionPlugin: below API 31 it lets the current session enter
 * picture-in-picture when auto-enter is on (DeferredAction mode 1 checks the rest). From API 31 the
 * activity's picture-in-picture params do this.
 */
public final class ActivityLifecycleListener implements UserLeaveHintListener {
    public final SessionPlugin plugin;

    public ActivityLifecycleListener(SessionPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void onUserLeaveHint() {
        PlayerBridge handler = plugin.handler;
        PlaybackState session = handler != null ? handler.currentSession : null;
        if (session != null) {
            handler.runOnMainThread(new DeferredAction(session, 1, handler));
        }
    }
}
