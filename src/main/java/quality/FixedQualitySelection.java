package quality;

import java.util.Objects;

/**
 * One quality pinned by its VideoQuality id. Two selections with the same id are equal.
 */
public final class FixedQualitySelection implements QualitySelection {
    public final String qualityId;

    public FixedQualitySelection(String qualityId) {
        this.qualityId = qualityId;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof FixedQualitySelection && Objects.equals(qualityId, ((FixedQualitySelection) obj).qualityId));
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(qualityId);
    }

    @Override
    public final String toString() {
        return "FixedQualitySelection(qualityId=" + qualityId + ")";
    }
}
