package framerate;

import java.util.List;

/**
 * Content whose selected tracks have different frame rates; no single display mode fits it.
 */
public final class VariableFrameRate extends FrameRateSignal {
    public final List frameRates;

    public VariableFrameRate(List frameRates) {
        this.frameRates = frameRates;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof VariableFrameRate && frameRates.equals(((VariableFrameRate) obj).frameRates));
    }

    @Override
    public final int hashCode() {
        return frameRates.hashCode();
    }

    @Override
    public final String toString() {
        return "VariableFrameRate" + frameRates;
    }
}
