package quality;

/**
 * Upper limits for the video the track selector may pick: width, height and bitrate.
 * Integer.MAX_VALUE means no limit.
 */
public final class QualityCeiling {
    public final int maxWidth;
    public final int maxHeight;
    public final int maxBitrate;

    public QualityCeiling(int maxWidth, int maxHeight, int maxBitrate) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.maxBitrate = maxBitrate;
    }

    /**
     * A copy with some values replaced. A set bit in mask keeps the value of ceiling: 1 the width,
     * 2 the height, 4 the bitrate. For example copy(c, 0, 719, 0, 13) lowers only the height.
     */
    public static QualityCeiling copy(QualityCeiling ceiling, int maxWidth, int maxHeight, int maxBitrate, int mask) {
        return new QualityCeiling(
            (mask & 1) != 0 ? ceiling.maxWidth : maxWidth,
            (mask & 2) != 0 ? ceiling.maxHeight : maxHeight,
            (mask & 4) != 0 ? ceiling.maxBitrate : maxBitrate);
    }

    /**
     * Writes the limits into a track selection parameters builder.
     */
    public final void applyTo(n0.i_2 builder) {
        builder.setMaxVideoSize(maxWidth, maxHeight);
        builder.setMaxVideoBitrate(maxBitrate);
    }

    @Override
    public final String toString() {
        return "QualityCeiling(maxWidth=" + maxWidth + ", maxHeight=" + maxHeight + ", maxBitrate=" + maxBitrate + ")";
    }
}
