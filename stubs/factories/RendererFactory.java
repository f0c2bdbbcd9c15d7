package factories;

import android.content.Context;

/**
 * Stand-in for the media player's renderers factory (kind 1) and media source factory (kind 2)
 * that a player builder takes; the stand-in player renders nothing, so they carry nothing.
 */
public final class RendererFactory {
    public RendererFactory(Context context, int kind) {
    }
}
