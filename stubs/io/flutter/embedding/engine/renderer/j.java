package io.flutter.embedding.engine.renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Flutter engine's texture registry: hands out numbered entries, each backed by
 * a real SurfaceTexture, and keeps them so the host can see which are still registered.
 */
public class j {
    public final List<g_2> entries = new ArrayList<>();
    private long nextId = 0;

    /** Creates and registers a new surface texture entry. */
    public g_2 b() {
        g_2 entry = new g_2(nextId++, this);
        entries.add(entry);
        return entry;
    }
}
