/*
 * Holds one player's snapshot as an immutable value and converts it to and from the seven-element
 * list the VAST codec writes under type 131. toList fixes the wire order and fromList reads the
 * same indices. Equality and hashing also go through toList, so all seven fields take part.
 */
package messages;

import java.util.Arrays;
import java.util.List;

/** One player's state, position and duration as sent to Dart; equal snapshots are not resent. */
public final class SessionSnapshot {
    public final long playerId;
    public final long sourceId;
    public final PlayerState state;
    public final long positionMs;
    /**
     * The only nullable number; the other numeric fields are primitives.
     */
    public final Long durationMs;
    public final String errorMessage;
    public final boolean isLive;

    public SessionSnapshot(long playerId, long sourceId, PlayerState state, long positionMs, Long durationMs,
                           String errorMessage, boolean isLive) {
        this.playerId = playerId;
        this.sourceId = sourceId;
        this.state = state;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.errorMessage = errorMessage;
        this.isLive = isLive;
    }

    public List<Object> toList() {
        return Arrays.asList(playerId, sourceId, state, positionMs, durationMs, errorMessage, isLive);
    }

    public static SessionSnapshot fromList(List<?> list) {
        return new SessionSnapshot((Long) list.get(0), (Long) list.get(1), (PlayerState) list.get(2),
                (Long) list.get(3), (Long) list.get(4), (String) list.get(5), (Boolean) list.get(6));
    }

    @Override
    public boolean equals(Object other) {
        // For example, snapshots that differ only in positionMs, 1000 against 1250, are unequal,
        // so the later one counts as a change.
        return other instanceof SessionSnapshot && toList().equals(((SessionSnapshot) other).toList());
    }

    @Override
    public int hashCode() {
        return toList().hashCode();
    }

    @Override
    public String toString() {
        return "SessionSnapshot" + toList();
    }
}
