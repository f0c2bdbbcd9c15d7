/*
 * Drives the host example with scripted command lines and checks the media session that a
 * setMediaSession message builds: its title, subtitle, artwork URI and artwork size limit, and
 * which session commands come back to Dart as onMediaSessionCommand lines. Each test first
 * attaches, creates a player and sends SOURCE, because the session messages address player 1. The
 * first test follows one session through reconfiguration, release on a null payload, a rebuild and
 * release on disposePlayer. The second test checks the command set that each flag combination
 * leaves open, and the third writes a MemoizingSupplier out with Java serialization and reads it
 * back.
 */
package app.player2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import app.text.MemoizingSupplier;
import app.text.ValueSupplier;

import host.HostExample;
import host.HostRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import app.player.ArtworkSize;

/** The gartenia player's setMediaSession and the session's commands, through the host example. */
@RunWith(RobolectricTestRunner.class)
public final class MediaSessionJobTest {
    /**
     * A setSource line for player 1 with a file source on the ad playlist under the test
     * resources; later session lines are sent to this player.
     */
    static final String SOURCE = "setSource [1, 1, {\"$type\": 136, \"value\": [{\"$type\": 131, \"value\": 1}, "
            + "\"${base}/src/test/resources/media/ad.m3u8\", null, null, null]}, 0, null, false]";

    /**
     * Builds the setMediaSession line: the title, a fixed subtitle and artwork URI, then the four
     * flags in the order live, ad, blocked, next, so message("Live", true, false, false, true)
     * ends with "true, false, false, true]}]".
     */
    static String message(String title, boolean live, boolean ad, boolean blocked, boolean next) {
        return "setMediaSession [1, 1, {\"$type\": 140, \"value\": [\"" + title + "\", \"Series\", \"file:///art.png\", "
                + live + ", " + ad + ", " + blocked + ", " + next + "]}]";
    }

    /**
     * Clearing first means the result holds only this script's lines, and returning a copy keeps
     * it intact when a later call clears host.output.
     */
    static List<String> run(HostExample host, String... script) throws Exception {
        host.output.clear();
        host.run(Arrays.asList(script));
        return new ArrayList<>(host.output);
    }

    @Test
    public void setMediaSessionBuildsReconfiguresAndReleasesTheSessionAndCommandsComeBack() throws Exception {
        HostExample host = HostRun.host("gartenia");
        run(host, "attach", "createOrReplacePlayer []", SOURCE);
        // Index 0 is the echo of the sent line, so index 1 is the reply to setMediaSession.
        assertEquals("<- [null]", run(host, message("Live news", true, false, false, false)).get(1));
        // The holder is kept so that the second message can be shown to reuse it rather than build
        // a new one.
        MediaSessionHolder holder = MediaSessions.current;
        c1.v_2 session = holder.session;
        assertEquals("Live news", session.getMediaMetadata().title.toString());
        assertEquals("Series", session.getMediaMetadata().subtitle.toString());
        assertEquals("file:///art.png", session.getMediaMetadata().artworkUri.toString());
        assertEquals(ArtworkSize.MAX_BITMAP_SIZE.get(), session.bitmapLoader.bitmapLoader.maximumOutputDimension);
        // With live set, the seek produces only its echo and nothing reaches Dart, while play
        // comes back as PLAY with a null argument.
        assertEquals(Arrays.asList("> session-command seek 300", "> session-command play",
                "<< onMediaSessionCommand [1, 1, PLAY, null]"), run(host, "session-command seek 300", "session-command play"));

        // A second message reconfigures the same session.
        run(host, message("Episode 1", false, false, false, true), "session-command seek 300");
        assertSame(holder, MediaSessions.current);
        assertEquals("Episode 1", session.getMediaMetadata().title.toString());
        // With live now cleared, the same seek reaches Dart as SEEK_TO with position 300.
        assertTrue(host.output.contains("<< onMediaSessionCommand [1, 1, SEEK_TO, 300]"));

        // null releases it, a new message builds another, dispose releases that one.
        assertEquals("<- no media session", run(host, "setMediaSession [1, 1, null]", "session-command play").get(3));
        assertTrue(session.released);
        run(host, message("Episode 2", false, false, false, false));
        c1.v_2 second = MediaSessions.current.session;
        assertFalse(second.released);
        run(host, "disposePlayer [1, 1]");
        assertTrue(second.released);
        // After dispose the holder still in MediaSessions.current reports released as well as its
        // session.
        assertTrue(MediaSessions.current.released);
    }

    @Test
    public void eachFlagLimitsTheCommandsTheSessionOffers() throws Exception {
        HostExample host = HostRun.host("gartenia");
        run(host, "attach", "createOrReplacePlayer []", SOURCE);
        // Results are joined in this order, so each expected string in the cases below lists its
        // commands in the same order.
        String[] commands = {"play", "pause", "seek 300", "previous", "next"};
        // Per message: which of the commands above come back to Dart.
        Object[][] cases = {
                {message("Video", false, false, false, false), "PLAY PAUSE SEEK_TO SKIP_TO_PREVIOUS"},
                {message("Video", false, false, false, true), "PLAY PAUSE SEEK_TO SKIP_TO_PREVIOUS SKIP_TO_NEXT"},
                {message("Live", true, false, false, true), "PLAY PAUSE SKIP_TO_NEXT"},
                {message("Ad", false, true, false, true), "PLAY PAUSE"},
                {message("Blocked", false, false, true, true), ""},
        };
        // Each message reconfigures the one session, so every case's flags fully replace the
        // previous case's.
        for (Object[] each : cases) {
            run(host, (String) each[0]);
            List<String> sent = new ArrayList<>();
            for (String command : commands) {
                for (String line : run(host, "session-command " + command)) {
                    // Splitting "<< onMediaSessionCommand [1, 1, PLAY, null]" on ", " gives
                    // "...[1", "1", "PLAY", "null]", so index 2 is the command name.
                    if (line.startsWith("<< onMediaSessionCommand")) sent.add(line.split(", ")[2]);
                }
            }
            // The message is passed as the failure text so that a failing case names itself; for
            // the blocked case nothing comes back and the joined string is empty.
            assertEquals((String) each[0], each[1], String.join(" ", sent));
        }
    }

    @Test
    public void theArtworkSizeSupplierStillAnswersAfterSerialization() throws Exception {
        // The intersection cast makes the lambda's class serializable, which a plain lambda is
        // not.
        MemoizingSupplier supplier = new MemoizingSupplier((ValueSupplier & Serializable) () -> 640);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(supplier);
        }
        MemoizingSupplier copy = (MemoizingSupplier) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The copy read back still answers 640.
        assertEquals(640, copy.get());
    }
}
