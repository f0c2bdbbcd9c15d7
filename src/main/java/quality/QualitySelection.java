package quality;

/**
 * How the video quality is chosen: AutoQualitySelection lets the track selector decide,
 * FixedQualitySelection pins one quality by id.
 */
public interface QualitySelection {
}
