package playback;

import android.content.Context;

import factories.RendererFactory;

/**
 * Stand-in for the media player's builder: what a new PlayerEngine is made from, used once. A
 * track selector, HTTP data source factory or load error policy left null gets the default one.
 */
public class PlayerEngineBuilder {
    public final Context context;
    public boolean buildCalled;
    public D0.u_2 trackSelector;
    public W3.a_2 dataSourceFactory;
    public l2.k_2 loadErrorHandlingPolicy;

    public PlayerEngineBuilder(Context context, RendererFactory renderersFactory, RendererFactory mediaSourceFactory) {
        this.context = context;
    }
}
