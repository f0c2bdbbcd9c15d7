/*
 * Releases a player's video output in three steps: U0() on the player, then the Surface, then the
 * Flutter renderer. Each step runs in its own try, so a failure in one does not stop the next.
 * Failures are wrapped as Result failures, handed to Result.a and not rethrown. The two
 * constructors set kind 0 or 1, and both branches of run perform the same sequence.
 */
package app.player;

import android.view.Surface;

import io.flutter.embedding.engine.renderer.h_2;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class SurfaceReleaseTask implements Runnable {
    /**
     * 1 when built with the three-argument constructor, 0 when built with the four-argument one.
     */
    public final int kind;
    public final q0.z_2 player;
    public final Surface surface;
    public final h_2 renderer;

    public SurfaceReleaseTask(q0.z_2 player, Surface surface, h_2 renderer) {
        this.kind = 1;
        this.player = player;
        this.surface = surface;
        this.renderer = renderer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                q0.z_2 player = this.player;
                Surface surface = this.surface;
                h_2 renderer = this.renderer;
                Object unit = Unit.INSTANCE;
                try {
                    // Steps always run in the same order, player first, then surface, then
                    // renderer.
                    player.U0();
                } catch (Throwable e) {
                    // The failure is kept only to pass to Result.a; the surface release below
                    // still runs.
                    unit = ResultKt.createFailure(e);
                }
                Result.a(unit);
                Object unit2 = Unit.INSTANCE;
                try {
                    surface.release();
                } catch (Throwable e2) {
                    unit2 = ResultKt.createFailure(e2);
                }
                Result.a(unit2);
                Object unit3 = Unit.INSTANCE;
                try {
                    renderer.release();
                } catch (Throwable e3) {
                    unit3 = ResultKt.createFailure(e3);
                }
                Result.a(unit3);
                return;
            default:
                q0.z_2 player2 = this.player;
                Surface surface2 = this.surface;
                h_2 renderer2 = this.renderer;
                Object unit4 = Unit.INSTANCE;
                try {
                    player2.U0();
                } catch (Throwable e4) {
                    unit4 = ResultKt.createFailure(e4);
                }
                Result.a(unit4);
                Object unit5 = Unit.INSTANCE;
                try {
                    surface2.release();
                } catch (Throwable e5) {
                    unit5 = ResultKt.createFailure(e5);
                }
                Result.a(unit5);
                Object unit6 = Unit.INSTANCE;
                try {
                    renderer2.release();
                } catch (Throwable e6) {
                    unit6 = ResultKt.createFailure(e6);
                }
                Result.a(unit6);
                return;
        }
    }

    /**
     * The four-argument form, which selects kind 0.
     */
    public SurfaceReleaseTask(q0.z_2 player, Surface surface, h_2 renderer, PlayerBridge playerBridge) {
        this.kind = 0;
        this.player = player;
        this.surface = surface;
        this.renderer = renderer;
    }
}
