/*
 * Holds a source type, a value, an optional fallback value, a headers map and a fallback policy as
 * an immutable holder that converts to a five-element list in that order and back. No field is
 * checked for null, and equals and hashCode are both computed from toList.
 */
package gartenia.player.pigeon;

import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerSourceMessage {
    public final SourceType sourceType;
    public final String value;
    public final String fallbackValue;
    public final Map headers;
    public final FallbackPolicy fallbackPolicy;

    public PlayerSourceMessage(SourceType sourceType, String value, String fallbackValue, Map headers, FallbackPolicy fallbackPolicy) {
        this.sourceType = sourceType;
        this.value = value;
        this.fallbackValue = fallbackValue;
        // Keeps the caller's Map object itself, so later changes to that map show up in toList,
        // equals and hashCode.
        this.headers = headers;
        this.fallbackPolicy = fallbackPolicy;
    }

    public final List toList() {
        Object[] values = new Object[5];

        Map headerMap = headers;
        FallbackPolicy fallbackPolicy = this.fallbackPolicy;
        values[0] = sourceType;
        values[1] = value;
        values[2] = fallbackValue;
        values[3] = headerMap;
        values[4] = fallbackPolicy;
        return CollectionsKt.listOf(values);
    }

    /**
     * Reads the list that toList writes.
     */
    public static PlayerSourceMessage fromList(List list) {
        // Every slot is cast to an object type, so null passes through in any position, while a
        // wrong type throws ClassCastException; the Map cast does not check key or value types.
        return new PlayerSourceMessage((SourceType) list.get(0), (String) list.get(1), (String) list.get(2), (Map) list.get(3),
                (FallbackPolicy) list.get(4));
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PlayerSourceMessage)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        return Intrinsics.areEqual(toList(), ((PlayerSourceMessage) obj).toList());
    }

    @Override
    public final int hashCode() {
        return toList().hashCode();
    }

    @Override
    public final String toString() {
        return "GarteniaPlayerSourceMessage(sourceType=" + sourceType + ", value=" + value + ", fallbackValue=" + fallbackValue + ", headers=" + headers + ", fallbackPolicy=" + fallbackPolicy + ")";
    }
}
