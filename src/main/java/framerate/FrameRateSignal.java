package framerate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Everything the display frame-rate matching passes around: the content's rate (KnownFrameRate,
 * UnknownFrameRate, VariableFrameRate), what a track change asks for (FrameRateContent for the
 * first rate of a source, FrameRateTransition for a later one, FrameRateIdle for nothing) and the
 * decision (FrameRateModeSelected or FrameRateRejected). The statics hold the rate arithmetic.
 */
public abstract class FrameRateSignal {

    /**
     * Rates closer than this share of the larger one count as equal, so 23.976 matches 24 and
     * 59.94 matches 60.
     */
    public static final double RATE_TOLERANCE = 0.002;

    /**
     * A usable rate is positive and finite. The media library reports an unknown rate as -1.
     */
    public static boolean isValidRate(float rate) {
        return rate > 0f && !Float.isInfinite(rate);
    }

    public static boolean ratesMatch(float first, float second) {
        return Math.abs(first - second) <= RATE_TOLERANCE * Math.max(Math.abs(first), Math.abs(second));
    }

    /**
     * The whole multiple of contentRate that refreshRate shows without judder, or null. For
     * example 120 Hz is 5 times 24 fps, and 60 Hz is no multiple of 24 fps.
     */
    public static Integer matchingMultiple(float refreshRate, double contentRate) {
        if (!isValidRate(refreshRate) || !(contentRate > 0)) {
            return null;
        }
        long multiple = Math.round(refreshRate / contentRate);
        if (multiple < 1) {
            return null;
        }
        return ratesMatch(refreshRate, (float) (multiple * contentRate)) ? Integer.valueOf((int) multiple) : null;
    }

    /**
     * The content rate from the frame rates of the selected video tracks, or from the format's own
     * rate when no track has one: one rate (within the tolerance) is known, several differing
     * rates are variable, none is unknown.
     */
    public static FrameRateSignal fromTracks(List trackRates, Float formatRate) {
        ArrayList distinct = new ArrayList();
        for (Object item : trackRates) {
            float rate = ((Number) item).floatValue();
            if (!isValidRate(rate)) {
                continue;
            }
            boolean known = false;
            for (Object seen : distinct) {
                if (ratesMatch(((Float) seen).floatValue(), rate)) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                distinct.add(Float.valueOf(rate));
            }
        }
        if (distinct.size() == 1) {
            return new KnownFrameRate(((Float) distinct.get(0)).floatValue());
        }
        if (distinct.size() > 1) {
            return new VariableFrameRate(distinct);
        }
        if (formatRate != null && isValidRate(formatRate.floatValue())) {
            return new KnownFrameRate(formatRate.floatValue());
        }
        return UnknownFrameRate.INSTANCE;
    }

    /**
     * A rate for the logs: three decimals, or "unknown".
     */
    public static String describe(Float rate) {
        if (rate == null || !isValidRate(rate.floatValue())) {
            return "unknown";
        }
        return String.format(Locale.ROOT, "%.3f", rate.floatValue());
    }
}
