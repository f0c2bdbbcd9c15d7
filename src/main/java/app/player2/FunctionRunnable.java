/*
 * Adapts a Function0 to Runnable and discards its result. With kind 0, any Throwable from invoke
 * is caught and dropped. With any other kind, invoke is called directly, so exceptions reach run's
 * caller.
 */
package app.player2;

import kotlin.jvm.functions.Function0;

public final class FunctionRunnable implements Runnable {

    public final int kind;
    public final Function0 function;

    public FunctionRunnable(Function0 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Function0 function = this.function;
                try {
                    function.invoke();
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            default:
                this.function.invoke();
                return;
        }
    }
}
