/*
 * Runs scripted lines through a HostExample to check the gartenia player's setSource, initialize,
 * play, pause, seek, loop and speed handling, reading the echoed lines, replies and
 * onPlayerSnapshot events, and in places the player, session and window state. Most tests start
 * from loaded(), which leaves a player with the file source set but not initialized, and states()
 * reduces a list of output lines to the status of each snapshot. One test serves the media from a
 * local HttpServer to check that the source headers reach the HTTP requests. The run helper here
 * returns host.output itself rather than a copy, so a returned list is only valid until the next
 * run clears it.
 */
package app.player2;

import android.app.Activity;
import android.view.WindowManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import flutter.plugin.SessionPlugin;
import host.HostExample;
import host.HostRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The gartenia player's source, initialize, play, pause, seek, loop and speed messages, through the host example. */
@RunWith(RobolectricTestRunner.class)
public final class PlaybackJobsTest {
    /**
     * Absolute media directory built from the working directory; the HTTP test also reads its
     * responses from here.
     */
    static final String MEDIA = System.getProperty("user.dir") + "/src/test/resources/media/";
    /**
     * A file source (type 1) on variants.m3u8 with no headers and no performance mode.
     */
    static final String FILE = source(1, MEDIA + "variants.m3u8", "null", "null");

    /** A setSource line: type 0 a URI, 1 a file path; mode null or a PerformanceMode (type 133). */
    static String source(int type, String value, String headers, String mode) {
        // For example source(1, "/m/v.m3u8", "null", "null") puts type 1 in the inner 131 wrapper,
        // the path next, then null headers, and ends with "0, null, false]".
        return "setSource [1, 1, {\"$type\": 136, \"value\": [{\"$type\": 131, \"value\": " + type + "}, \"" + value
                + "\", null, " + headers + ", {\"$type\": 132, \"value\": 0}]}, 0, " + mode + ", false]";
    }

    static List<String> run(HostExample host, String... script) throws Exception {
        host.output.clear();
        host.run(Arrays.asList(script));
        return host.output;
    }

    /** A player with the file source loaded, before initialize. */
    static HostExample loaded() throws Exception {
        HostExample host = HostRun.host("gartenia");
        // The activity line gives the host an activity whose window screenOn reads.
        run(host, "attach", "activity", "createOrReplacePlayer []", FILE);
        return host;
    }

    /** The status of each snapshot sent. */
    static List<String> states(List<String> out) {
        List<String> states = new ArrayList<>();
        for (String line : out) {
            // Splitting "<< onPlayerSnapshot [PlayerSnapshotMessage[1, 1, 1, IDLE, ..." on ", "
            // puts the status at index 3; index 2 is the number that matches the id replied by
            // initialize or rises with each seek.
            if (line.startsWith("<< onPlayerSnapshot")) states.add(line.split(", ")[3]);
        }
        return states;
    }

    static PlaybackState session(HostExample host) {
        // Reads the current session from the plugin's handler, which must already exist, so call
        // this only after createOrReplacePlayer.
        return ((SessionPlugin) host.plugin).handler.currentSession;
    }

    static boolean screenOn(HostExample host) {
        Activity activity = host.activityController.get();
        // Tests only the FLAG_KEEP_SCREEN_ON bit of the window's flags.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void setSourceResetsTheTracksAndThePerformanceModeCapsTheVideoSize() throws Exception {
        HostExample host = HostRun.host("gartenia");
        run(host, "attach", "createOrReplacePlayer []");
        // A PerformanceMode with value 0: with it the same playlist initializes at 1280x720 below,
        // while the default mode in the HTTP test gives 1920x1080.
        String powerSaver = source(1, MEDIA + "variants.m3u8", "null", "{\"$type\": 133, \"value\": 0}");
        List<String> out = run(host, powerSaver);
        // setSource replies with id 1, first resets the quality and audio track lists to empty
        // auto selections, reports the source switch, and sends one IDLE snapshot.
        assertEquals(Arrays.asList("> " + powerSaver,
                "<< onQualitiesUpdated [1, 1, []]",
                "<< onQualityChanged [1, 1, {selection={mode=auto}, effectiveQuality=null}]",
                "<< onAudioTracksUpdated [1, 1, []]",
                "<< onAudioTrackChanged [1, 1, {selection={mode=auto}, effectiveTrack=null}]",
                "<< onSourceSwitched [1, 1, SourceSwitchedMessage[MANUAL, FILE, false, false]]",
                "<< onPlayerSnapshot [PlayerSnapshotMessage[1, 1, 1, IDLE, IDLE, false, 0, 0, null, false, null, null, null]]",
                "<- [1]"), out);
        out = run(host, "initialize [1, 1]");
        assertTrue(out.contains("<< onVideoSizeChanged [1, 1, {width=1280, height=720, rotationDegrees=0, pixelWidthHeightRatio=1.0}]"));
        // A value of only a space is rejected as empty, so the value counts as blank after
        // trimming.
        out = run(host, source(1, " ", "null", "null"));
        assertEquals("<- [invalid_source, Source value cannot be empty., null]", out.get(out.size() - 1));
    }

    @Test
    public void setSourceHeadersReachTheHttpRequests() throws Exception {
        // Port 0 lets the system pick a free port, read back below through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> tokens = new CopyOnWriteArrayList<>();
        server.createContext("/", exchange -> {
            tokens.add(exchange.getRequestHeaders().getFirst("X-Token"));
            // Serves the requested path without its leading slash from MEDIA, so the playlist and
            // anything it references come from the test resources.
            byte[] body = Files.readAllBytes(Paths.get(MEDIA + exchange.getRequestURI().getPath().substring(1)));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/variants.m3u8";
            HostExample host = HostRun.host("gartenia");
            List<String> out = run(host, "attach", "createOrReplacePlayer []",
                    source(0, url, "{\"X-Token\": \"t1\"}", "null"), "initialize [1, 1]");
            // Two requests are made while loading and both carried the X-Token header from the
            // source.
            assertEquals(Arrays.asList("t1", "t1"), tokens);
            // BALANCED, the default mode, caps the 2160p variant out.
            assertTrue(out.contains("<< onVideoSizeChanged [1, 1, {width=1920, height=1080, rotationDegrees=0, pixelWidthHeightRatio=1.0}]"));
        } finally {
            // Stops at once, with no delay for open exchanges, even if an assertion failed.
            server.stop(0);
        }
    }

    @Test
    public void initializeReportsThePlayerStatesAndAPlayAskedForMeanwhileStartsOnceReady() throws Exception {
        HostExample host = loaded();
        // Drops the lines of the setup so only this test's lines are counted.
        host.output.clear();
        // Both sent before the looper runs, so play comes before the load is ready.
        host.run("initialize [1, 1]");
        host.run("play [1, 1]");
        host.pump();
        // Index 0 echoes initialize, so index 1 is its reply, the operation id 2.
        assertEquals("<- [2]", host.output.get(1));
        // The play queued during loading turns into BUFFERING and then PLAYING once the load is
        // ready.
        assertEquals(Arrays.asList("INITIALIZING", "INITIALIZING", "BUFFERING", "PLAYING"), states(host.output));
        assertTrue(session(host).player.x0());
    }

    @Test
    public void cancelInitializeStopsOnlyTheCurrentOperation() throws Exception {
        HostExample host = loaded();
        host.output.clear();
        host.run("initialize [1, 1]");
        // Id 1 is not the current operation, which initialize numbered 2, so nothing new is
        // reported.
        host.run("cancelInitialize [1, 1, 1]");
        assertEquals(Arrays.asList("INITIALIZING"), states(host.output));
        // With the current id a READY snapshot follows.
        host.run("cancelInitialize [1, 1, 2]");
        assertEquals(Arrays.asList("INITIALIZING", "READY"), states(host.output));
    }

    @Test
    public void playSendsPositionsEvery250MsAndKeepsTheScreenOnUntilPause() throws Exception {
        HostExample host = loaded();
        run(host, "initialize [1, 1]");
        // Over 600 ms the snapshots come at the start and at 250 and 500 ms, giving three PLAYING
        // states.
        List<String> out = run(host, "play [1, 1]", "wait 600");
        assertEquals(Arrays.asList("PLAYING", "PLAYING", "PLAYING"), states(out));
        assertTrue(out.contains("<< onPlayerSnapshot [PlayerSnapshotMessage[1, 1, 2, PLAYING, READY, true, 250, 1500, 1500, false, null, null, null]]"));
        assertTrue(out.contains("<< onPlayerSnapshot [PlayerSnapshotMessage[1, 1, 2, PLAYING, READY, true, 500, 1500, 1500, false, null, null, null]]"));
        // Playing holds the keep-screen-on flag; pausing below clears it.
        assertTrue(screenOn(host));
        out = run(host, "pause [1, 1]", "wait 600");
        assertEquals(Arrays.asList("PAUSED"), states(out));
        assertTrue(!screenOn(host));
    }

    @Test
    public void seekToIsClampedToTheDuration() throws Exception {
        HostExample host = loaded();
        run(host, "initialize [1, 1]");
        // 99999 is clamped to the duration 1500 and -5 to 0; each seek gets the next operation id,
        // 3 then 4, and passes through SEEKING, BUFFERING and READY.
        List<String> out = run(host, "seekTo [1, 1, 99999]", "seekTo [1, 1, -5]");
        assertEquals(Arrays.asList("> seekTo [1, 1, 99999]",
                "<< onPlayerSnapshot [PlayerSnapshotMessage[1, 1, 3, SEEKING, READY, false, 0, 1500, 1500, false, null, null, null]]",
                "<- [null]",
                "<< onPlayerSnapshot [PlayerSnapshotMessage[1, 1, 3, BUFFERING, BUFFERING, false, 1500, 1500, 1500, false, null, null, null]]",
                "<< onPlayerSnapshot [PlayerSnapshotMessage[1, 1, 3, READY, READY, false, 1500, 1500, 1500, false, null, null, null]]",
                "> seekTo [1, 1, -5]",
                "<< onPlayerSnapshot [PlayerSnapshotMessage[1, 1, 4, SEEKING, READY, false, 1500, 1500, 1500, false, null, null, null]]",
                "<- [null]",
                "<< onPlayerSnapshot [PlayerSnapshotMessage[1, 1, 4, BUFFERING, BUFFERING, false, 0, 1500, 1500, false, null, null, null]]",
                "<< onPlayerSnapshot [PlayerSnapshotMessage[1, 1, 4, READY, READY, false, 0, 1500, 1500, false, null, null, null]]"), out);
    }

    @Test
    public void loopEnabledAtTheEndPlaysAgainFromZero() throws Exception {
        HostExample host = loaded();
        // After 1500 ms of a 1500 ms file, playback has reached the end and the last snapshot
        // shows ENDED.
        List<String> out = run(host, "initialize [1, 1]", "play [1, 1]", "wait 1500");
        assertEquals("<< onPlayerSnapshot [PlayerSnapshotMessage[1, 1, 2, PAUSED, ENDED, false, 1500, 1500, 1500, false, null, null, null]]",
                out.get(out.size() - 1));
        // Enabling the loop at the end restarts from position 0: PLAYING, then BUFFERING, then
        // PLAYING again.
        out = run(host, "setLoopEnabled [1, 1, true]");
        assertEquals("<< onPlayerSnapshot [PlayerSnapshotMessage[1, 1, 2, PLAYING, BUFFERING, false, 0, 1500, 1500, false, null, null, null]]",
                out.get(1));
        assertEquals(Arrays.asList("PLAYING", "BUFFERING", "PLAYING"), states(out));
        assertEquals(1, session(host).player.repeatMode);
        out = run(host, "wait 2000");
        assertTrue(out.contains("<< onPlayerSnapshot [PlayerSnapshotMessage[1, 1, 2, PLAYING, READY, true, 0, 1500, 1500, false, null, null, null]]"));
        // The set of statuses over the next 2000 ms is only PLAYING, so playback loops past the
        // end instead of stopping.
        assertEquals(Arrays.asList("PLAYING"), new ArrayList<>(new HashSet<>(states(out))));
    }

    @Test
    public void setPlaybackSpeedAcceptsOnlyQuarterToDoubleSpeed() throws Exception {
        HostExample host = loaded();
        // 3.0 is rejected with its value in the details; the second 1.5 gets a reply but no
        // onPlaybackSpeedChanged because the speed did not change.
        List<String> out = run(host, "setPlaybackSpeed [1, 1, 1.5]", "setPlaybackSpeed [1, 1, 3.0]", "setPlaybackSpeed [1, 1, 1.5]");
        assertEquals(Arrays.asList("> setPlaybackSpeed [1, 1, 1.5]", "<< onPlaybackSpeedChanged [1, 1, 1.5]", "<- [null]",
                "> setPlaybackSpeed [1, 1, 3.0]",
                "<- [invalid_playback_speed, Playback speed must be finite and within [0.25, 2.0]., {speed=3.0}]",
                "> setPlaybackSpeed [1, 1, 1.5]", "<- [null]"), out);
        // The rejected 3.0 left the player at 1.5.
        assertEquals(1.5f, session(host).player.speed, 0f);
    }
}
