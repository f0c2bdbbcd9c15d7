/*
 * Each test builds a host example for "vast" and feeds it text scripts. The output list gets the
 * command echoes ("> "), the replies ("<- ") and the pushed events ("<< "). The order of the
 * strings is asserted exactly. One session's life is followed across attach, create, progress,
 * end, error, a second create, detach and dispose.
 */
package video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import host.HostExample;
import host.HostRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The VAST ads player's attach, detach, create and dispose, through the host example. */
@RunWith(RobolectricTestRunner.class)
public final class VastAdsPlayerTest {
    /**
     * The ${base} placeholder is expanded to the working directory before the command is echoed,
     * which is why the expected echo in the playback test substitutes user.dir.
     */
    static final String AD = "create [\"file://${base}/src/test/resources/media/ad.m3u8\", true]";

    /**
     * Clearing first makes the returned list hold only this script's lines. The list is the host's
     * own, so a later run clears it too; the error test reads host.output directly for that
     * reason.
     */
    static List<String> run(HostExample host, String... script) throws Exception {
        host.output.clear();
        host.run(Arrays.asList(script));
        return host.output;
    }

    @Test
    public void channelsAnswerOnlyWhileAttachedAndDetachDisposes() throws Exception {
        HostExample host = HostRun.host("vast");
        // Before attach no handler exists, so dispose gets no answer.
        List<String> out = run(host, "dispose []");
        assertTrue(out.contains("<- no handler on dispose"));
        run(host, "attach", AD);
        out = run(host, "detach", "create [\"file:///x\", false]");
        // Index 0 is the "> detach" echo. Index 1 shows that detaching disposed the session
        // created under attach.
        assertEquals("<< onSnapshot [SessionSnapshot[1, 1, DISPOSED, 0, null, null, false]]", out.get(1));
        assertTrue(out.contains("<- no handler on create"));
    }

    @Test
    public void createPlaysTheAdToItsEndWithProgressEvery250Ms() throws Exception {
        HostExample host = HostRun.host("vast");
        // 1600 ms outlasts the 1500 ms ad: five progress snapshots at 250 ms steps, then ENDED
        // with position equal to the 1500 duration.
        List<String> out = run(host, "attach", AD, "wait 1600");
        assertEquals(Arrays.asList("> attach", "> " + AD.replace("${base}", System.getProperty("user.dir")),
                "<< onSnapshot [SessionSnapshot[1, 1, INITIALIZING, 0, null, null, false]]",
                "<- [PlayerHandle[1, 1, 0]]",
                "<< onSnapshot [SessionSnapshot[1, 1, READY, 0, 1500, null, false]]",
                "<< onSnapshot [SessionSnapshot[1, 1, PLAYING, 0, 1500, null, false]]",
                "> wait 1600",
                "<< onSnapshot [SessionSnapshot[1, 1, PLAYING, 250, 1500, null, false]]",
                "<< onSnapshot [SessionSnapshot[1, 1, PLAYING, 500, 1500, null, false]]",
                "<< onSnapshot [SessionSnapshot[1, 1, PLAYING, 750, 1500, null, false]]",
                "<< onSnapshot [SessionSnapshot[1, 1, PLAYING, 1000, 1500, null, false]]",
                "<< onSnapshot [SessionSnapshot[1, 1, PLAYING, 1250, 1500, null, false]]",
                "<< onSnapshot [SessionSnapshot[1, 1, ENDED, 1500, 1500, null, false]]"), out);
    }

    @Test
    public void aMissingFileEndsInErrorAndASecondCreateDisposesTheFirst() throws Exception {
        HostExample host = HostRun.host("vast");
        run(host, "attach", "create [\"file:///no/such/ad.m3u8\", false]");
        // The unreadable file ends with an ERROR snapshot carrying code 2005, and no duration.
        assertEquals("<< onSnapshot [SessionSnapshot[1, 1, ERROR, 0, null, 2005: Source error, false]]",
                host.output.get(host.output.size() - 1));
        List<String> out = run(host, AD);
        // The first session is disposed before the new handle is replied, and its snapshot keeps
        // the earlier error text.
        assertEquals("<< onSnapshot [SessionSnapshot[1, 1, DISPOSED, 0, null, 2005: Source error, false]]", out.get(1));
        assertEquals("<- [PlayerHandle[2, 2, 1]]", out.get(3));
    }

    @Test
    public void disposeReleasesPlayerSurfaceAndTexture() throws Exception {
        HostExample host = HostRun.host("vast");
        run(host, "attach", AD);
        // The session is taken before dispose so its player, surface and texture entries can be
        // checked afterwards.
        PlayerSession session = ((VideoPlayerPlugin) host.plugin).manager.currentSession;
        List<String> out = run(host, "dispose []");
        assertEquals(Arrays.asList("> dispose []",
                "<< onSnapshot [SessionSnapshot[1, 1, DISPOSED, 0, null, null, false]]", "<- [null]"), out);
        assertTrue(session.player.released);
        assertTrue(!session.surface.isValid());
        assertTrue(host.textureRegistry.entries.isEmpty());
    }
}
