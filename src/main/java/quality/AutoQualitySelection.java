package quality;

/**
 * The track selector picks the quality within the session's QualityCeiling.
 */
public final class AutoQualitySelection implements QualitySelection {
    public static final AutoQualitySelection INSTANCE = new AutoQualitySelection();

    private AutoQualitySelection() {
    }

    @Override
    public final String toString() {
        return "AutoQualitySelection";
    }
}
