package quality;

import java.util.List;
import java.util.Map;

/**
 * Result of one quality analysis: the qualities in track order and, by quality id, the override
 * that selects each one.
 */
public final class QualityTracks {
    public final List qualities;
    public final Map byId;

    public QualityTracks(List qualities, Map byId) {
        this.qualities = qualities;
        this.byId = byId;
    }
}
