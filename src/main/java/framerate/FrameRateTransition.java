package framerate;

/**
 * A later content rate of the same source, compared with the first one; the display mode chosen
 * for the first one stays.
 */
public final class FrameRateTransition extends FrameRateSignal {
    public final FrameRateSignal previous;
    public final FrameRateSignal current;

    public FrameRateTransition(FrameRateSignal previous, FrameRateSignal current) {
        this.previous = previous;
        this.current = current;
    }

    @Override
    public final String toString() {
        return "FrameRateTransition(" + previous + " -> " + current + ")";
    }
}
