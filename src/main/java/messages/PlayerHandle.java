package messages;

import java.util.Arrays;
import java.util.List;

/** Ids of a created player: the player, its source and the texture it draws into. */
public final class PlayerHandle {
    public final long playerId;
    public final long sourceId;
    public final long textureId;

    public PlayerHandle(long playerId, long sourceId, long textureId) {
        this.playerId = playerId;
        this.sourceId = sourceId;
        this.textureId = textureId;
    }

    public List<Object> toList() {
        return Arrays.asList(playerId, sourceId, textureId);
    }

    public static PlayerHandle fromList(List<?> list) {
        return new PlayerHandle((Long) list.get(0), (Long) list.get(1), (Long) list.get(2));
    }

    @Override
    public String toString() {
        return "PlayerHandle" + toList();
    }
}
