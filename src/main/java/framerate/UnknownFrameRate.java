package framerate;

/**
 * Content whose frame rate is not known.
 */
public final class UnknownFrameRate extends FrameRateSignal {
    public static final UnknownFrameRate INSTANCE = new UnknownFrameRate();

    private UnknownFrameRate() {
    }

    @Override
    public final String toString() {
        return "UnknownFrameRate";
    }
}
