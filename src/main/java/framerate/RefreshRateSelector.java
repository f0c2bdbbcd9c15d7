package framerate;

import kotlin.jvm.functions.Function1;

/**
 * Selector of a display mode's refresh rate for sorting candidate modes. PlayerBridge passes kind 7
 * for the modes up to the base rate and kind 6 for all candidates; both select the same value.
 */
public final class RefreshRateSelector implements Function1 {

    public RefreshRateSelector(int kind) {
    }

    @Override
    public final Object invoke(Object mode) {
        return Float.valueOf(((DisplayModeInfo) mode).refreshRate);
    }
}
