package audio;

import java.util.Objects;

/**
 * One audio track chosen by its AudioTrack id. Two selections with the same id are equal.
 */
public final class SpecificAudioSelection implements AudioSelection {
    public final String trackId;

    public SpecificAudioSelection(String trackId) {
        this.trackId = trackId;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof SpecificAudioSelection && Objects.equals(trackId, ((SpecificAudioSelection) obj).trackId));
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(trackId);
    }

    @Override
    public final String toString() {
        return "SpecificAudioSelection(trackId=" + trackId + ")";
    }
}
