package framerate;

/**
 * Decision: switch the display to this mode.
 */
public final class FrameRateModeSelected extends FrameRateSignal {
    public final DisplayModeInfo mode;

    public FrameRateModeSelected(DisplayModeInfo mode) {
        this.mode = mode;
    }

    @Override
    public final String toString() {
        return "FrameRateModeSelected(" + mode + ")";
    }
}
