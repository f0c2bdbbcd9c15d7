/*
 * Receives a media session command with an optional position and hands it to the main thread as a
 * MediaSessionCommandTask bound to the same state and bridge; invoke itself sends nothing and
 * returns Unit.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import gartenia.player.pigeon.MediaSessionCommand;

public final class CommandListener implements Function2 {
    public final PlayerBridge bridge;
    public final PlayerState state;

    public CommandListener(PlayerState playerState, PlayerBridge playerBridge) {
        this.bridge = playerBridge;
        this.state = playerState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        MediaSessionCommand mediaSessionCommand = (MediaSessionCommand) obj;
        Long l = (Long) obj2;
        // A null command is rejected here, on the calling thread, before anything is queued; a
        // null position is allowed and passed on unchanged.
        Intrinsics.checkNotNullParameter(mediaSessionCommand, "command");
        PlayerState playerState = this.state;
        PlayerBridge playerBridge = this.bridge;
        playerBridge.runOnMainThread(new MediaSessionCommandTask(playerState, playerBridge, mediaSessionCommand, l));
        return Unit.INSTANCE;
    }
}
