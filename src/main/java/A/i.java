package A;

import framerate.DisplayModeInfo;

import kotlin.jvm.functions.Function1;

/**
 * Selector of a display mode's refresh rate for sorting candidate modes (kind 7 for the modes up
 * to the base rate, kind 6 for all candidates).
 */
public final class i implements Function1 {
    public final int kind;

    public i(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object mode) {
        return Float.valueOf(((DisplayModeInfo) mode).refreshRate);
    }
}
