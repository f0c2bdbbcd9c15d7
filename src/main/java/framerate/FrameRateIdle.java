package framerate;

/**
 * Nothing to match: the source has reported no frame rate yet.
 */
public final class FrameRateIdle extends FrameRateSignal {
    public static final FrameRateIdle INSTANCE = new FrameRateIdle();

    private FrameRateIdle() {
    }

    @Override
    public final String toString() {
        return "FrameRateIdle";
    }
}
