/*
 * Runs one of two seek steps on a PlaybackState, each after PlayerBridge.ensureSessionActive is
 * called with ownerId and requestId. Kind 0 clears pending state: if bufferedStartMs still equals
 * targetMs, it clears all seek bookkeeping, calls B(false) and stop on the player, updates
 * screen-on, marks the session READY and publishes a snapshot. Any other kind clamps targetMs into
 * the player's range, records a new seek id, publishes a SEEKING snapshot and then calls C0 on the
 * player.
 */
package app.player2;

import app.player.PlayerBridge;

import a0.B_2;

import gartenia.player.pigeon.PlayerStatus;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class SeekAction implements Function0 {

    public final int kind;
    public final PlayerBridge controller;
    public final PlaybackState session;
    public final long ownerId;
    public final long requestId;
    public final long targetMs;

    public SeekAction(PlayerBridge controller, PlaybackState session, long ownerId, long requestId, long targetMs, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.session = session;
        this.ownerId = ownerId;
        this.requestId = requestId;
        this.targetMs = targetMs;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                PlaybackState playbackState = this.session;
                PlayerBridge.ensureSessionActive(playbackState, this.ownerId, this.requestId);
                Long pending = playbackState.bufferedStartMs;
                // The step runs only while bufferedStartMs still equals targetMs. If the field was
                // cleared or replaced, the action does nothing; for example, bufferedStartMs 2000
                // with targetMs 1500 is a no-op.
                if (pending != null && pending.longValue() == this.targetMs) {
                    playbackState.bufferedStartMs = null;
                    playbackState.pendingSeek = null;
                    playbackState.pendingSeekMs = null;
                    playbackState.pendingSeekTarget = null;
                    playbackState.bufferingState = false;
                    B_2 player = playbackState.player;
                    player.B(false);
                    player.stop();
                    PlayerBridge controller = this.controller;
                    controller.updateScreenOn(playbackState);
                    playbackState.playerStatus = PlayerStatus.READY;
                    controller.publishSnapshot(playbackState);
                }
                return unit;
            }
            default: {
                PlaybackState playbackState = this.session;
                PlayerBridge.ensureSessionActive(playbackState, this.ownerId, this.requestId);
                B_2 player = playbackState.player;
                long duration = player.getDuration();
                // A non-positive duration is treated as unbounded, so only the lower clamp
                // applies. For example, duration 0 and target 90000 keeps 90000, while duration
                // 60000 would clamp it to 60000; a target of -500 becomes 0 either way.
                if (duration <= 0) {
                    duration = Long.MAX_VALUE;
                }
                long target = this.targetMs;
                if (target < 0) {
                    target = 0;
                }
                // Clamp the seek target to the known duration.
                if (target > duration) {
                    target = duration;
                }
                // The incremented counter goes into pendingSeek, whose non-null value stops
                // StateUpdateAction kind 1 from changing status until it is cleared.
                long seekId = playbackState.seekCounter + 1;
                playbackState.seekCounter = seekId;
                playbackState.pendingSeek = Long.valueOf(seekId);
                playbackState.pendingSeekMs = Long.valueOf(seekId);
                playbackState.pendingSeekTarget = Long.valueOf(target);
                playbackState.playerStatus = PlayerStatus.SEEKING;
                // The SEEKING snapshot is published before the C0 call, so listeners get the new
                // status and target first.
                this.controller.publishSnapshot(playbackState);
                player.C0(target, 5);
                return unit;
            }
        }
    }
}
