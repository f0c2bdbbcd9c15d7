package app.player;

import android.os.Handler;
import android.os.Looper;

import app.player2.DeferredAction;
import app.player2.FunctionRunnable;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import kotlin.jvm.functions.Function0;

/**
 * Runs a player's actions on the main thread: execute hands back the action's value (or throws
 * what it threw), post only posts it. PlaybackState keeps the first frame-rate target of a source
 * in frameRateSignal.
 */
public final class MainThreadRunner {
    public final Handler handler;
    public Object frameRateSignal;

    public MainThreadRunner(Handler handler) {
        this.handler = handler;
    }

    /**
     * The holder form PlaybackState builds (22, false). The numbers only name the holder; it runs
     * actions on the main looper like the other form.
     */
    public MainThreadRunner(int kind, boolean flag) {
        this(new Handler(Looper.getMainLooper()));
    }

    /**
     * On the handler's thread the action runs at once. From another thread it is posted, and the
     * caller waits for its value.
     */
    public final Object execute(Function0 action) {
        if (Looper.myLooper() == this.handler.getLooper()) {
            return action.invoke();
        }
        CompletableFuture future = new CompletableFuture();
        this.handler.post(new FunctionRunnable(new DeferredAction(future, 2, action), 1));
        try {
            return future.get();
        } catch (ExecutionException error) {
            throw sneakyThrow(error.getCause());
        } catch (InterruptedException error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Posts the action; a throwable from it is dropped so that it cannot break the main loop.
     */
    public final void post(Function0 action) {
        this.handler.post(new FunctionRunnable(action, 0));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
