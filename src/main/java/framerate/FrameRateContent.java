package framerate;

/**
 * The first content rate reported for a source; PlayerBridge.applyFrameRate matches the display
 * to it.
 */
public final class FrameRateContent extends FrameRateSignal {
    public final FrameRateSignal frameRate;

    public FrameRateContent(FrameRateSignal frameRate) {
        this.frameRate = frameRate;
    }

    @Override
    public final String toString() {
        return "FrameRateContent(" + frameRate + ")";
    }
}
