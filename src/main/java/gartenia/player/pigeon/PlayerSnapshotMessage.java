/*
 * Holds one player snapshot of thirteen fields: ids and generation counters, a status, a playback
 * state, position and buffered position, an optional duration and error details. toList sets the
 * slot order of a thirteen-element list and fromList reads it back index by index. The constructor
 * rejects a null state, while the other object-typed fields may be null. equals and hashCode
 * compare via toList, so every field takes part.
 */
package gartenia.player.pigeon;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerSnapshotMessage {
    public final long playerId;
    public final long generation;
    public final long opGeneration;
    public final PlayerStatus state;
    public final PlaybackStateValue playbackState;
    public final boolean isPlaying;
    public final long positionMs;
    public final long bufferedPositionMs;
    /**
     * Boxed Long, so it can be null, unlike the primitive positionMs and bufferedPositionMs.
     */
    public final Long durationMs;
    public final boolean controlsLimitedBySource;
    public final String errorCode;
    public final String errorMessage;
    public final Long httpStatusCode;

    public PlayerSnapshotMessage(long playerId, long generation, long opGeneration, PlayerStatus state, PlaybackStateValue playbackState, boolean isPlaying, long positionMs, long bufferedPositionMs, Long durationMs, boolean controlsLimitedBySource, String errorCode, String errorMessage, Long httpStatusCode) {
        // state is the only argument checked for null; playbackState, durationMs, errorCode,
        // errorMessage and httpStatusCode may be null and are stored as given.
        Intrinsics.checkNotNullParameter(state, "state");
        this.playerId = playerId;
        this.generation = generation;
        this.opGeneration = opGeneration;
        this.state = state;
        this.playbackState = playbackState;
        this.isPlaying = isPlaying;
        this.positionMs = positionMs;
        this.bufferedPositionMs = bufferedPositionMs;
        this.durationMs = durationMs;
        this.controlsLimitedBySource = controlsLimitedBySource;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.httpStatusCode = httpStatusCode;
    }

    /**
     * Slot order is playerId, generation, opGeneration, state, playbackState, isPlaying,
     * positionMs, bufferedPositionMs, durationMs, controlsLimitedBySource, errorCode,
     * errorMessage, httpStatusCode; primitives are boxed, while durationMs and httpStatusCode go
     * in as they are, null included.
     */
    public final List toList() {
        Object[] values = new Object[13];
        values[0] = this.playerId;
        values[1] = this.generation;
        values[2] = this.opGeneration;
        values[3] = this.state;
        values[4] = this.playbackState;
        Boolean isPlayingBoxed = isPlaying;
        Long positionBoxed = positionMs;
        Long bufferedPositionBoxed = bufferedPositionMs;

        Boolean controlsLimitedBoxed = controlsLimitedBySource;
        String errorMessageValue = errorMessage;

        values[5] = isPlayingBoxed;
        values[6] = positionBoxed;
        values[7] = bufferedPositionBoxed;
        values[8] = durationMs;
        values[9] = controlsLimitedBoxed;
        values[10] = errorCode;
        values[11] = errorMessageValue;
        values[12] = httpStatusCode;
        return CollectionsKt.listOf(values);
    }

    /**
     * Reads the list that toList writes.
     */
    public static PlayerSnapshotMessage fromList(List list) {
        // Slots 0, 1, 2, 5, 6, 7 and 9 are unboxed into primitives and throw NullPointerException
        // on null; a null in slot 3 passes the cast but is rejected by the constructor's state
        // check; the other slots accept null.
        return new PlayerSnapshotMessage((Long) list.get(0), (Long) list.get(1), (Long) list.get(2), (PlayerStatus) list.get(3),
                (PlaybackStateValue) list.get(4), (Boolean) list.get(5), (Long) list.get(6), (Long) list.get(7), (Long) list.get(8),
                (Boolean) list.get(9), (String) list.get(10), (String) list.get(11), (Long) list.get(12));
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PlayerSnapshotMessage)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Compares the two thirteen-element lists, so every field, including the generation
        // counters and error details, decides equality.
        return Intrinsics.areEqual(toList(), ((PlayerSnapshotMessage) obj).toList());
    }

    @Override
    public final int hashCode() {
        return toList().hashCode();
    }

    @Override
    public final String toString() {
        return "GarteniaPlayerSnapshotMessage(playerId=" + this.playerId + ", generation=" + this.generation + ", opGeneration=" + this.opGeneration + ", state=" + this.state + ", playbackState=" + this.playbackState + ", isPlaying=" + this.isPlaying + ", positionMs=" + this.positionMs + ", bufferedPositionMs=" + this.bufferedPositionMs + ", durationMs=" + this.durationMs + ", controlsLimitedBySource=" + this.controlsLimitedBySource + ", errorCode=" + this.errorCode + ", errorMessage=" + this.errorMessage + ", httpStatusCode=" + this.httpStatusCode + ")";
    }
}
