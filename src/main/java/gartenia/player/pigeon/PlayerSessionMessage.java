/*
 * Carries three long identifiers, playerId, generation and textureId, as an immutable value that
 * converts to a three-element list of Long in that order and back. equals and hashCode both go
 * through toList, so two messages match exactly when all three numbers match.
 */
package gartenia.player.pigeon;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerSessionMessage {
    public final long playerId;
    public final long generation;
    public final long textureId;

    public PlayerSessionMessage(long playerId, long generation, long textureId) {
        this.playerId = playerId;
        this.generation = generation;
        this.textureId = textureId;
    }

    /**
     * Boxing here yields Long objects, the type fromList casts back to.
     */
    public final List toList() {
        Long[] values = new Long[3];
        Long playerIdBoxed = playerId;
        Long generationBoxed = this.generation;
        Long textureIdBoxed = textureId;
        values[0] = playerIdBoxed;
        values[1] = generationBoxed;
        values[2] = textureIdBoxed;
        return CollectionsKt.listOf(values);
    }

    /**
     * Reads the list that toList writes.
     */
    public static PlayerSessionMessage fromList(List list) {
        // Each entry is cast to Long and unboxed, so a null throws NullPointerException and an
        // Integer, even with the same value, throws ClassCastException.
        return new PlayerSessionMessage((Long) list.get(0), (Long) list.get(1), (Long) list.get(2));
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PlayerSessionMessage)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        return Intrinsics.areEqual(toList(), ((PlayerSessionMessage) obj).toList());
    }

    @Override
    public final int hashCode() {
        return toList().hashCode();
    }

    @Override
    public final String toString() {
        return "GarteniaPlayerSessionMessage(playerId=" + playerId + ", generation=" + this.generation + ", textureId=" + textureId + ")";
    }
}
