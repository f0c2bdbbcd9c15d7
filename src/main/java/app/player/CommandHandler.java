/*
 * Packs several small callbacks into one class, where a kind fixed at construction picks the
 * branch that each interface method takes. As a value consumer it drives a WrappedPlayer: most
 * kinds forward to one transport call, while kinds 2 and 20 step the device volume and publish a
 * state built from a snapshot taken before the change. As a controller task it answers session
 * commands. As a media-items task it replaces the player's items, and as a Gson object constructor
 * it creates an empty collection or map. A kind number only has meaning for the interface it is
 * used through, so the same number can select different work in different methods.
 */
package app.player;

import android.os.Bundle;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

import concurrent.FutureResults;
import function.ValueConsumer;
import futures.DoneFuture;
import listeners.FutureListeners;
import media.PlayerState;
import media.PlayerStateBuilder;
import playback.SessionEventCallback;
import playback.SimpleStatePlayer;
import tasks.DispatchTask;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public final class CommandHandler implements ValueConsumer, ControllerTask, MediaItemsTask, ObjectConstructor {
    /**
     * Selects the branch in every switch below. The constructors that take no explicit kind fix it
     * to 12 or 1.
     */
    public final int kind;

    public CommandHandler(int i) {
        this.kind = i;
    }

    @Override
    public void accept(Object o1) {
        // Expects a WrappedPlayer, so any other argument fails the cast. Kinds with no case of
        // their own, such as 1, 6, 9 and 12, fall to the default branch and seek forward.
        WrappedPlayer target = (WrappedPlayer) o1;
        switch (this.kind) {
            case 0:
                target.pause();
                return;
            case 2:
                {
                    // Raise the device volume by one step
                    target.verifyApplicationThread();
                    SimpleStatePlayer state = target.player;
                    state.verifyThreadAndInitState();
                    // The snapshot is read before the volume handler runs, so the state published
                    // below is derived from the earlier volume.
                    PlayerState media = state.state;
                    if (state.shouldHandleCommand(26)) {
                        state.handleIncreaseDeviceVolume(1);
                        DoneFuture done = DoneFuture.COMPLETED;
                        HashSet pending = state.pendingOperations;
                        // When no operations are outstanding, the player's own getState() result
                        // is republished unchanged.
                        if (pending.isEmpty()) {
                            state.updateStateAndInformListeners(state.getState(), false, false);
                        } else {
                            // Otherwise the already-completed future joins the pending set, and a
                            // copy of the snapshot with the volume raised by one is published at
                            // once, so volume 5 is shown as 6. The DispatchTask is registered to
                            // run when that future completes.
                            pending.add(done);
                            PlayerStateBuilder builder = media.buildUpon();
                            builder.setDeviceVolume(media.deviceVolume + 1);
                            state.updateStateAndInformListeners(new PlayerState(builder), false, false);
                            FutureListeners.addCompletionListener(state, done, new DispatchTask(state, 8, done));
                        }
                    }
                    return;
                }
            case 3:
                target.prepare();
                return;
            case 4:
                target.seekToDefaultPosition();
                return;
            case 5:
                target.seekToPrevious();
                return;
            case 7:
                target.seekToNext();
                return;
            case 8:
                target.seekToPreviousMediaItem();
                return;
            case 13:
                target.stop();
                return;
            case 14:
                target.seekToNextMediaItem();
                return;
            case 16:
                target.seekBack();
                return;
            case 18:
                // Clearing calls the underlying state player directly after the thread check,
                // while the other kinds call WrappedPlayer methods.
                target.verifyApplicationThread();
                target.player.clearMediaItems();
                return;
            case 20:
                {
                    // Lower the device volume by one step, not below zero
                    target.verifyApplicationThread();
                    SimpleStatePlayer state = target.player;
                    state.verifyThreadAndInitState();
                    PlayerState media = state.state;
                    if (state.shouldHandleCommand(26)) {
                        state.handleDecreaseDeviceVolume(1);
                        DoneFuture done = DoneFuture.COMPLETED;
                        HashSet pending = state.pendingOperations;
                        if (pending.isEmpty()) {
                            state.updateStateAndInformListeners(state.getState(), false, false);
                        } else {
                            pending.add(done);
                            PlayerStateBuilder builder = media.buildUpon();
                            // Clamps at zero: a snapshot volume of 0 gives max(0, -1) = 0, while 3
                            // gives 2.
                            builder.setDeviceVolume(Math.max(0, media.deviceVolume - 1));
                            state.updateStateAndInformListeners(new PlayerState(builder), false, false);
                            FutureListeners.addCompletionListener(state, done, new DispatchTask(state, 8, done));
                        }
                    }
                    return;
                }
            default:
                target.seekForward();
                return;
        }
    }

    @Override
    public void submitList(WrappedPlayer target, ControllerHandle cc, List list) {
        // Every kind replaces the player's items with the given list, and the controller handle
        // plays no part.
        switch (this.kind) {
            case 10:
                target.setMediaItems(list);
                return;
            default:
                target.setMediaItems(list);
                return;
        }
    }

    @Override
    public final Object execute(SessionCore controller, ControllerHandle cc, int seq) {
        switch (this.kind) {
            case 1:
                // Kind 1 delegates to the session core's handler for session commands.
                return controller.handleSessionCommand(cc);
            case 9:
                SessionEventCallback engine = controller.callback;
                controller.resolveControllerForCallback(cc);
                // The getClass() call throws NullPointerException when the callback is null.
                // Otherwise kind 9 returns an already-finished future that holds result code -6.
                engine.getClass();
                return FutureResults.immediateFuture(new CommandResult(-6));
            case 6:
            case 12:
            case 15:
            case 17:
                controller.getClass();
                throw new ClassCastException();
            default:
                controller.getClass();
                throw new ClassCastException();
        }
    }

    @Override
    public Object construct() {
        // Each call returns a new empty container, and any kind without its own case gets a
        // TreeMap.
        switch (this.kind) {
            case 22:
                // Gson's LinkedTreeMap keeps its entries in insertion order.
                return new LinkedTreeMap(true);
            case 23:
                return new TreeSet();
            case 24:
                return new LinkedHashSet();
            case 25:
                return new ArrayDeque();
            case 26:
                return new ArrayList();
            case 27:
                return new ConcurrentSkipListMap();
            case 28:
                return new ConcurrentHashMap();
            default:
                return new TreeMap();
        }
    }

    public CommandHandler(int i, Object o1) {
        this.kind = i;
    }

    public CommandHandler(String s, int i, int i1, CommandArgs args) {
        // The kind is always 12, whatever arguments are passed.
        this.kind = 12;
    }

    public CommandHandler(String s, Object o1, int i) {
        this.kind = i;
    }

    public CommandHandler(boolean z, RemoteCommand command, Bundle bundle) {
        // The kind is always 1, so execute on this instance goes to the session-command handler.
        this.kind = 1;
    }
}
