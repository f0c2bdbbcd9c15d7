/*
 * Frees a player engine, its Surface and its renderer in that order when run, as posted to the
 * main handler by PlayerManager.dispose. Each step runs in a try block that turns any throwable
 * into a failure value, which is checked before moving on.
 */
package video;

import playback.PlayerEngine;

import android.view.Surface;

import io.flutter.embedding.engine.renderer.g_2;

import results.EmptyValue;

import results.ResultHolder;

import failures.ResultFactory;


public final class ReleaseTask implements Runnable {
    /**
     * Selects the branch in run; both branches perform the same three releases.
     */
    public final int kind;
    public final PlayerEngine player;
    public final g_2 renderer;
    public final Surface surface;

    /**
     * Used by PlayerManager.dispose; sets kind 0.
     */
    public ReleaseTask(PlayerEngine playerEngine, Surface surface, g_2 textureRenderer) {
        this.kind = 0;
        this.player = playerEngine;
        this.surface = surface;
        this.renderer = textureRenderer;
    }

    /**
     * Sets kind 1, which run handles in its default branch.
     */
    public ReleaseTask(PlayerEngine playerEngine, Surface surface, g_2 textureRenderer, app.player.PlayerBridge playerController) {
        this.kind = 1;
        this.player = playerEngine;
        this.surface = surface;
        this.renderer = textureRenderer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A null field makes its release call throw inside the try; for example, a null surface
        // becomes a failure that is rethrown, so the renderer is never released.
        PlayerEngine playerEngine = this.player;
        Surface surface = this.surface;
        g_2 textureRenderer = this.renderer;

        // Each step's failure is rethrown before the next step runs.
        switch (this.kind) {
            case 0: {
                // unit doubles as the third step's result: it stays the empty value unless the
                // renderer release throws.
                Object unit = EmptyValue.INSTANCE;
                Object playerResult;
                try {
                    playerEngine.release();
                    playerResult = unit;
                } catch (Throwable th) {
                    playerResult = ResultFactory.createFailure(th);
                }
                ResultHolder.throwOnFailure(playerResult);
                Object surfaceResult;
                try {
                    surface.release();
                    surfaceResult = unit;
                } catch (Throwable th2) {
                    surfaceResult = ResultFactory.createFailure(th2);
                }
                ResultHolder.throwOnFailure(surfaceResult);
                try {
                    textureRenderer.release();
                } catch (Throwable th3) {
                    unit = ResultFactory.createFailure(th3);
                }
                // Reaching return means all three releases succeeded.
                ResultHolder.throwOnFailure(unit);
                return;
            }
            // Kind 1 and any other value land here, with the same order and failure handling as
            // kind 0.
            default: {
                Object unit = EmptyValue.INSTANCE;
                Object playerResult;
                try {
                    playerEngine.release();
                    playerResult = unit;
                } catch (Throwable th4) {
                    playerResult = ResultFactory.createFailure(th4);
                }
                ResultHolder.throwOnFailure(playerResult);
                Object surfaceResult;
                try {
                    surface.release();
                    surfaceResult = unit;
                } catch (Throwable th5) {
                    surfaceResult = ResultFactory.createFailure(th5);
                }
                ResultHolder.throwOnFailure(surfaceResult);
                try {
                    textureRenderer.release();
                } catch (Throwable th6) {
                    unit = ResultFactory.createFailure(th6);
                }
                ResultHolder.throwOnFailure(unit);
                return;
            }
        }
    }
}
