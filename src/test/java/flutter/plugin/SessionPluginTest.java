/*
 * Tests the gartenia plug-in's engine lifecycle through HostExample. Attaching registers one
 * handler per host API channel, detaching removes them and disposes the live session, and
 * createOrReplacePlayer and disposePlayer tear down earlier sessions. Tests hold the plug-in's
 * handler.currentSession before teardown, then check that its player was released and its surface
 * invalidated.
 */
package flutter.plugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.player2.PlaybackState;
import host.HostExample;
import host.HostRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The gartenia player's engine attach and detach, createOrReplacePlayer and disposePlayer, through the host example. */
@RunWith(RobolectricTestRunner.class)
public final class SessionPluginTest {
    /**
     * Each name joined to the host's channel prefix is a channel expected after attach, and the
     * test also expects exactly these fifteen.
     */
    static final String[] METHODS = {"createOrReplacePlayer", "setSource", "initialize", "cancelInitialize", "play",
            "pause", "seekTo", "setLoopEnabled", "setQuality", "setAudioTrack", "setPlaybackSpeed",
            "enterPictureInPicture", "setPictureInPictureAutoEnter", "setMediaSession", "disposePlayer"};

    static List<String> run(HostExample host, String... script) throws Exception {
        host.output.clear();
        host.run(Arrays.asList(script));
        return host.output;
    }

    /**
     * HostRun.host("gartenia") builds a SessionPlugin, so the cast from FlutterPlugin holds.
     */
    static SessionPlugin plugin(HostExample host) {
        return (SessionPlugin) host.plugin;
    }

    @Test
    public void theFifteenChannelsAnswerOnlyWhileAttachedAndDetachDisposes() throws Exception {
        HostExample host = HostRun.host("gartenia");
        run(host, "attach");
        for (String method : METHODS) assertTrue(method, host.handlers.containsKey(host.channelPrefix + method));
        assertEquals(15, host.handlers.size());
        run(host, "createOrReplacePlayer []");
        PlaybackState session = plugin(host).handler.currentSession;
        // The session live at detach gets a DISPOSED snapshot, and the message sent after detach
        // finds no handler.
        List<String> out = run(host, "detach", "createOrReplacePlayer []");
        assertTrue(host.handlers.isEmpty());
        assertTrue(out.contains("<< onPlayerSnapshot [PlayerSnapshotMessage[1, 1, 0, DISPOSED, IDLE, false, 0, 0, null, false, null, null, null]]"));
        assertTrue(out.contains("<- no handler on createOrReplacePlayer"));
        assertTrue(session.player.released);
    }

    @Test
    public void createOrReplacePlayerAnswersTheIdsAndDisposesTheEarlierPlayer() throws Exception {
        HostExample host = HostRun.host("gartenia");
        List<String> out = run(host, "attach", "createOrReplacePlayer []");
        assertTrue(out.contains("<< onPlayerSnapshot [PlayerSnapshotMessage[1, 1, 0, IDLE, IDLE, false, 0, 0, null, false, null, null, null]]"));
        assertEquals("<- [PlayerSessionMessage[1, 1, 0]]", out.get(out.size() - 1));
        PlaybackState first = plugin(host).handler.currentSession;
        out = run(host, "createOrReplacePlayer []");
        assertEquals("<< onPlayerSnapshot [PlayerSnapshotMessage[1, 1, 0, DISPOSING, IDLE, false, 0, 0, null, false, null, null, null]]", out.get(1));
        assertEquals("<- [PlayerSessionMessage[2, 2, 1]]", out.get(out.size() - 1));
        assertTrue(first.player.released);
        assertTrue(plugin(host).handler.currentSession != first);
    }

    @Test
    public void disposePlayerReleasesEverythingAndOldIdsAreReplaced() throws Exception {
        HostExample host = HostRun.host("gartenia");
        run(host, "attach", "activity", "createOrReplacePlayer []");
        PlaybackState session = plugin(host).handler.currentSession;
        List<String> out = run(host, "disposePlayer [1, 1]");
        assertEquals(Arrays.asList("> disposePlayer [1, 1]",
                "<< onPlayerSnapshot [PlayerSnapshotMessage[1, 1, 0, DISPOSING, IDLE, false, 0, 0, null, false, null, null, null]]",
                "<< onPlayerSnapshot [PlayerSnapshotMessage[1, 1, 0, DISPOSED, IDLE, false, 0, 0, null, false, null, null, null]]",
                "<< onAudioTracksUpdated [1, 1, []]",
                "<< onAudioTrackChanged [1, 1, {selection={mode=auto}, effectiveTrack=null}]",
                "<< onPictureInPictureChanged [1, 1, {supported=false, available=false, active=false, autoEnterEnabled=false, reason=feature_missing}]",
                "<- [null]"), out);
        assertTrue(session.player.released);
        assertFalse(session.surface.isValid());
        assertTrue(host.textureRegistry.entries.isEmpty());
        assertEquals("<- [session_replaced, The playback session is no longer active., null]",
                run(host, "disposePlayer [1, 1]").get(1));
    }
}
