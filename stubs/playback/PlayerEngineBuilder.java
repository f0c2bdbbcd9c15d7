package playback;

import android.content.Context;

import factories.RendererFactory;

/** Stand-in for the media player's builder: what a new PlayerEngine is made from, used once. */
public class PlayerEngineBuilder {
    public final Context context;
    public final RendererFactory renderersFactory;
    public final RendererFactory mediaSourceFactory;
    public boolean buildCalled;

    public PlayerEngineBuilder(Context context, RendererFactory renderersFactory, RendererFactory mediaSourceFactory) {
        this.context = context;
        this.renderersFactory = renderersFactory;
        this.mediaSourceFactory = mediaSourceFactory;
    }
}
