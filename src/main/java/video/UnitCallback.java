/*
 * Implements a one-argument function whose behaviour depends on an integer kind fixed at
 * construction. Kind 0 ignores its argument and returns the empty unit value, which is how
 * PlayerManager.sendSnapshot discards the reply to each snapshot. Every other kind except 10,
 * including unlisted values, unwraps a ResultHolder and rethrows its failure before returning the
 * unit value.
 */
package video;

import kotlin.jvm.functions.Function1;

import results.EmptyValue;

import results.ResultHolder;

import framerate.FrameRateSignal;

public final class UnitCallback implements Function1 {
    /**
     * Only 0 through 10 have their own cases; other values take the default branch.
     */
    public final int kind;

    public UnitCallback(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return EmptyValue.INSTANCE;
            case 1:
                // The cast assumes a ResultHolder argument; anything else throws
                // ClassCastException, and a null argument throws NullPointerException on the field
                // read.
                ResultHolder.throwOnFailure(((ResultHolder) obj).value);
                return EmptyValue.INSTANCE;
            case 2:
                ResultHolder.throwOnFailure(((ResultHolder) obj).value);
                return EmptyValue.INSTANCE;
            case 3:
                ResultHolder.throwOnFailure(((ResultHolder) obj).value);
                return EmptyValue.INSTANCE;
            case 4:
                ResultHolder.throwOnFailure(((ResultHolder) obj).value);
                return EmptyValue.INSTANCE;
            case 5:
                ResultHolder.throwOnFailure(((ResultHolder) obj).value);
                return EmptyValue.INSTANCE;
            case 6:
                ResultHolder.throwOnFailure(((ResultHolder) obj).value);
                return EmptyValue.INSTANCE;
            case 7:
                ResultHolder.throwOnFailure(((ResultHolder) obj).value);
                return EmptyValue.INSTANCE;
            case 8:
                ResultHolder.throwOnFailure(((ResultHolder) obj).value);
                return EmptyValue.INSTANCE;
            case 9:
                ResultHolder.throwOnFailure(((ResultHolder) obj).value);
                return EmptyValue.INSTANCE;
            case 10:
                // Kind 10 takes a Float instead and returns the frame rate as FrameRateSignal describes it.
                return FrameRateSignal.describe((Float) obj);
            default:
                ResultHolder.throwOnFailure(((ResultHolder) obj).value);
                return EmptyValue.INSTANCE;
        }
    }
}
