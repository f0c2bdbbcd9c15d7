package player;

import android.content.Context;
import android.view.Surface;

import app.player.PlayerBridge;
import app.player.PlayerEventRelay;
import app.player2.DeferredAction;
import app.player2.FormatChangeListener;
import app.player2.PlaybackRetryPolicy;
import app.player2.PlaybackState;
import app.player2.PlayerDefaults;

import factories.RendererFactory;

import gartenia.player.pigeon.PlayerSessionMessage;

import io.flutter.embedding.engine.renderer.g_2;

import playback.PlayerEngineBuilder;
import app.player.MainThreadRunner;

/**
 * The gartenia player's host API implementation. It holds the controller and creates its one
 * player (createOrReplacePlayer); PigeonHandler runs the other host API methods on the
 * controller's current session.
 */
public final class PlayerApiImpl {
    public final PlayerBridge controller;

    public PlayerApiImpl(PlayerBridge controller) {
        this.controller = controller;
    }

    /**
     * createOrReplacePlayer: disposes the current session first, then makes a texture entry and
     * its surface, a player with its track selector, HTTP data source and listeners, and the
     * session that becomes current, reported IDLE. Answers the new ids and the texture id.
     */
    public final PlayerSessionMessage currentValue() {
        PlayerBridge controller = this.controller;
        PlaybackState current = controller.currentSession;
        if (current != null) {
            controller.disposeSession(current, true);
        }
        Context context = controller.appContext;
        g_2 entry = controller.textureRegistry.b();
        Surface surface = new Surface(entry.b.surfaceTexture());
        long playerId = controller.playerIdCounter.incrementAndGet();
        long generation = controller.sourceIdCounter.incrementAndGet();
        n0.q_2 trackSelector = new n0.q_2(context);
        n0.j_2 parameters = trackSelector.getParameters();
        // The factory's request properties carry the source's headers into every HTTP load.
        W3.a_2 dataSourceFactory = new W3.a_2();
        PlayerEngineBuilder builder = new PlayerEngineBuilder(context, new RendererFactory(context, 1), new RendererFactory(context, 2));
        builder.trackSelector = trackSelector;
        builder.dataSourceFactory = dataSourceFactory;
        builder.loadErrorHandlingPolicy = new PlaybackRetryPolicy(3);
        a0.B_2 player = new a0.B_2(builder);
        player.setDisplaySurface(surface);
        player.setTrackConfig(PlayerDefaults.DEFAULT, true);
        PlaybackState session = new PlaybackState(playerId, generation, player, entry, surface, trackSelector,
                parameters, dataSourceFactory, new MainThreadRunner(controller.mainHandler));
        PlayerEventRelay listener = new PlayerEventRelay(session.handlerHolder, session, controller);
        player.addListener(listener);
        session.bufferingListener = listener;
        FormatChangeListener formatListener = new FormatChangeListener(session.handlerHolder, session, controller);
        player.addAnalyticsListener(formatListener);
        session.surfaceTexture = formatListener;
        controller.currentSession = session;
        new DeferredAction(session, 0, controller).invoke();
        return new PlayerSessionMessage(playerId, generation, entry.a);
    }
}
