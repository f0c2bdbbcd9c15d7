/*
 * Carries three nullable strings and four flags as an immutable value that turns into a
 * seven-element list and back. toList fixes the slot order and fromList reads the same indexes, so
 * the two must change together; equals and hashCode both work on that list, which keeps them
 * consistent with each other.
 */
package gartenia.player.pigeon;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MediaSessionMessage {
    public final String title;
    public final String subtitle;
    public final String artworkUrl;
    public final boolean isLive;
    public final boolean isAdPlaying;
    public final boolean isPlaybackBlocked;
    public final boolean hasNext;

    public MediaSessionMessage(String title, String subtitle, String artworkUrl, boolean isLive, boolean isAdPlaying, boolean isPlaybackBlocked, boolean hasNext) {
        this.title = title;
        this.subtitle = subtitle;
        this.artworkUrl = artworkUrl;
        this.isLive = isLive;
        this.isAdPlaying = isAdPlaying;
        this.isPlaybackBlocked = isPlaybackBlocked;
        this.hasNext = hasNext;
    }

    /**
     * The primitive flags are boxed so they can share one Object array with the strings; slots run
     * title, subtitle, artworkUrl, then the flags in field order.
     */
    public final List toList() {
        Object[] values = new Object[7];
        Boolean isLiveBoxed = isLive;

        Boolean isAdPlayingBoxed = isAdPlaying;
        Boolean isPlaybackBlockedBoxed = isPlaybackBlocked;
        Boolean hasNextBoxed = hasNext;

        values[0] = title;
        values[1] = subtitle;
        values[2] = artworkUrl;
        values[3] = isLiveBoxed;
        values[4] = isAdPlayingBoxed;
        values[5] = isPlaybackBlockedBoxed;
        values[6] = hasNextBoxed;
        return CollectionsKt.listOf(values);
    }

    /**
     * Reads the list that toList writes.
     */
    public static MediaSessionMessage fromList(List list) {
        // A null in slots 3 to 6 throws NullPointerException when unboxed into a boolean
        // parameter, and a wrong type throws ClassCastException; null strings pass through.
        return new MediaSessionMessage((String) list.get(0), (String) list.get(1), (String) list.get(2), (Boolean) list.get(3),
                (Boolean) list.get(4), (Boolean) list.get(5), (Boolean) list.get(6));
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof MediaSessionMessage)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Builds a fresh list for each side and compares entry by entry, so two messages whose
        // titles are both null still count as equal.
        return Intrinsics.areEqual(toList(), ((MediaSessionMessage) obj).toList());
    }

    @Override
    public final int hashCode() {
        return toList().hashCode();
    }

    @Override
    public final String toString() {
        return "GarteniaMediaSessionMessage(title=" + title + ", subtitle=" + subtitle + ", artworkUrl=" + artworkUrl + ", isLive=" + isLive + ", isAdPlaying=" + isAdPlaying + ", isPlaybackBlocked=" + isPlaybackBlocked + ", hasNext=" + hasNext + ")";
    }
}
