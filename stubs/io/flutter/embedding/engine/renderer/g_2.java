package io.flutter.embedding.engine.renderer;

import android.graphics.SurfaceTexture;

/**
 * Stand-in for one entry of the Flutter engine's texture registry: its id (a) and its surface
 * texture (b). Release frees the texture and unregisters the entry.
 */
public final class g_2 {

    /** Holds the entry's SurfaceTexture. */
    public static final class Texture {
        private final SurfaceTexture texture = new SurfaceTexture(0);

        public SurfaceTexture surfaceTexture() {
            return texture;
        }
    }

    public final long a;
    public final Texture b = new Texture();
    public final j registry;
    public boolean released;

    public g_2(long id, j registry) {
        this.a = id;
        this.registry = registry;
    }

    public void release() {
        if (released) return;
        released = true;
        b.texture.release();
        registry.entries.remove(this);
    }
}
