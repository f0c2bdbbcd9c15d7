/*
 * Adapts one Kotlin single-argument function to several callback roles chosen by an integer kind.
 * Kinds 0 to 8 and 10 take a Result reply, pass its raw value to Result.a and return Unit. Kind 9
 * formats a Float through FormatSnapshot.describe and returns that text. Any other kind casts its
 * argument to Result and returns Unit.
 */
package app.player;

import framerate.FormatSnapshot;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackDispatcher implements Function1 {
    /**
     * Fixed at construction and read on every call to pick the branch: MediaSessionCommandTask
     * builds one with 7 to handle channel replies, and FormatChangeTask builds one with 9 as a
     * formatter.
     */
    public final int kind;

    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Result.a(((Result) obj).value);
                return Unit.INSTANCE;
            case 1:
                Result.a(((Result) obj).value);
                return Unit.INSTANCE;
            case 2:
                Result.a(((Result) obj).value);
                return Unit.INSTANCE;
            case 3:
                Result.a(((Result) obj).value);
                return Unit.INSTANCE;
            case 4:
                Result.a(((Result) obj).value);
                return Unit.INSTANCE;
            case 5:
                Result.a(((Result) obj).value);
                return Unit.INSTANCE;
            case 6:
                Result.a(((Result) obj).value);
                return Unit.INSTANCE;
            case 7:
                Result.a(((Result) obj).value);
                return Unit.INSTANCE;
            case 8:
                Result.a(((Result) obj).value);
                return Unit.INSTANCE;
            case 9:
                // Serves as the element transform when FormatChangeTask joins video track values
                // into its log label; an argument that is not a Float fails the cast.
                return FormatSnapshot.describe((Float) obj);
            case 10:
                Result.a(((Result) obj).value);
                return Unit.INSTANCE;
            default:
                Result result = (Result) obj;
                return Unit.INSTANCE;
        }
    }
}
