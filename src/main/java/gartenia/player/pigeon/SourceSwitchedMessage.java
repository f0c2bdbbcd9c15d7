/*
 * Holds a reason, a source type and two flags about a source switch as an immutable value that
 * converts to a four-element list in that order and back. equals and hashCode both compare through
 * toList, so all four fields take part.
 */
package gartenia.player.pigeon;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SourceSwitchedMessage {
    public final PlaybackErrorType reason;
    public final SourceType sourceType;
    public final boolean isFallbackSource;
    public final boolean controlsLimitedBySource;

    public SourceSwitchedMessage(PlaybackErrorType reason, SourceType sourceType, boolean isFallbackSource, boolean controlsLimitedBySource) {
        this.reason = reason;
        this.sourceType = sourceType;
        this.isFallbackSource = isFallbackSource;
        this.controlsLimitedBySource = controlsLimitedBySource;
    }

    /**
     * The flags are boxed into slots 2 and 3 after reason and sourceType in slots 0 and 1,
     * matching the indexes fromList reads.
     */
    public final List toList() {
        Object[] values = new Object[4];
        values[0] = reason;
        values[1] = sourceType;
        Boolean isFallbackBoxed = isFallbackSource;

        Boolean controlsLimitedBoxed = controlsLimitedBySource;
        values[2] = isFallbackBoxed;
        values[3] = controlsLimitedBoxed;
        return CollectionsKt.listOf(values);
    }

    /**
     * Reads the list that toList writes.
     */
    public static SourceSwitchedMessage fromList(List list) {
        // reason and sourceType may be null, but slots 2 and 3 are unboxed into booleans, so a
        // null there throws NullPointerException.
        return new SourceSwitchedMessage((PlaybackErrorType) list.get(0), (SourceType) list.get(1), (Boolean) list.get(2),
                (Boolean) list.get(3));
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SourceSwitchedMessage)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        return Intrinsics.areEqual(toList(), ((SourceSwitchedMessage) obj).toList());
    }

    @Override
    public final int hashCode() {
        return toList().hashCode();
    }

    @Override
    public final String toString() {
        return "GarteniaSourceSwitchedMessage(reason=" + reason + ", sourceType=" + sourceType + ", isFallbackSource=" + isFallbackSource + ", controlsLimitedBySource=" + controlsLimitedBySource + ")";
    }
}
