package framerate;

import java.util.List;

/**
 * One display mode: its id, size, refresh rate and the refresh rates it can switch to
 * seamlessly.
 */
public final class DisplayModeInfo {
    public final int modeId;
    public final int width;
    public final int height;
    public final float refreshRate;
    public final List alternativeRefreshRates;

    public DisplayModeInfo(int modeId, int width, int height, float refreshRate, List alternativeRefreshRates) {
        this.modeId = modeId;
        this.width = width;
        this.height = height;
        this.refreshRate = refreshRate;
        this.alternativeRefreshRates = alternativeRefreshRates;
    }

    @Override
    public final String toString() {
        return "DisplayModeInfo(id=" + modeId + ", " + width + "x" + height + "@" + FrameRateSignal.describe(refreshRate) + ")";
    }
}
