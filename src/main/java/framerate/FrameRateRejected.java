package framerate;

/**
 * Decision: leave the display mode alone, for this reason.
 */
public final class FrameRateRejected extends FrameRateSignal {
    public final FrameRateDecisionReason reason;

    public FrameRateRejected(FrameRateDecisionReason reason) {
        this.reason = reason;
    }

    @Override
    public final String toString() {
        return "FrameRateRejected(" + reason + ")";
    }
}
