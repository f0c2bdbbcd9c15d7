/*
 * A content frame rate held as one float, with value equality and a three-decimal log form.
 */
package framerate;

/**
 * Content with one frame rate.
 */
public final class KnownFrameRate extends FrameRateSignal {
    public final float frameRate;

    public KnownFrameRate(float frameRate) {
        this.frameRate = frameRate;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality is exact through Float.compare, not the tolerance of ratesMatch, so 23.976 and
        // 24 are unequal here.
        return this == obj || (obj instanceof KnownFrameRate && Float.compare(frameRate, ((KnownFrameRate) obj).frameRate) == 0);
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(frameRate);
    }

    @Override
    public final String toString() {
        return "KnownFrameRate(" + describe(frameRate) + ")";
    }
}
