/*
 * Drives the gartenia session plug-in through HostExample scripts and checks what it does to the
 * activity window (preferred display mode id, keep-screen-on flag, picture-in-picture) and the
 * picture-in-picture states and errors it sends. Each test builds a fresh host, runs lines that
 * attach the engine, declare display modes, start an activity and create a player, then compares
 * the printed output. The helpers clear the host's output before each batch, so an asserted list
 * holds only that batch's echo lines, replies and messages.
 */
package flutter.plugin;

import android.app.Activity;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import host.HostExample;
import host.HostRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The gartenia player's activity attach and detach, picture-in-picture and frame-rate matching, through the host example.
 * The display lines give modes 1, 2, ... beside the display's own 60 Hz mode 0.
 */
@RunWith(RobolectricTestRunner.class)
public final class ActivityJobsTest {
    /**
     * The first %s puts the frame rate into the media path, so 24 loads fps/24.m3u8. The second %s
     * is the frame-rate-matching flag, passed as the call's last argument.
     */
    static final String SOURCE = "setSource [1, 1, {\"$type\": 136, \"value\": [{\"$type\": 131, \"value\": 0}, "
            + "\"file://${base}/src/test/resources/media/fps/%s.m3u8\", null, {}, null]}, 0, null, %s]";

    @Before
    public void noActivityLeftFromAnEarlierTest() {
        // SessionPlugin keeps its activity in a static field, which outlives each test's host, so
        // one test's activity would otherwise reach the next.
        SessionPlugin.activityRef = null;
    }

    /**
     * Returns host.output itself, which the next call clears, so each result must be checked
     * before running again.
     */
    static List<String> run(HostExample host, String... script) throws Exception {
        host.output.clear();
        host.run(Arrays.asList(script));
        return host.output;
    }

    /** Loads content at the rate with frame-rate matching on or off and returns the window line. */
    static String load(HostExample host, int rate, boolean matching) throws Exception {
        // The window line is last because "window" runs last.
        return last(run(host, String.format(SOURCE, rate, matching), "initialize [1, 1]", "window"));
    }

    static String last(List<String> out) {
        return out.get(out.size() - 1);
    }

    static String window(int modeId, boolean keepScreenOn, boolean pip) {
        return "== window: preferredDisplayModeId " + modeId + ", keep-screen-on " + keepScreenOn
                + ", picture-in-picture " + pip;
    }

    /**
     * A missing reason is shown as the text null, so callers pass "null".
     */
    static String pipState(boolean supported, boolean available, boolean active, boolean autoEnter, String reason) {
        return "<< onPictureInPictureChanged [1, 1, {supported=" + supported + ", available=" + available + ", active="
                + active + ", autoEnterEnabled=" + autoEnter + ", reason=" + reason + "}]";
    }

    /**
     * Reads a given activity directly, since the window line reports only the activity the host
     * attached last.
     */
    static boolean keepsScreenOn(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void activityChangesMoveTheFlagAndTheModeAndResendPictureInPictureState() throws Exception {
        HostExample host = HostRun.host("gartenia");
        run(host, "attach", "display 24 48", "activity", "createOrReplacePlayer []");
        Activity first = host.activityController.get();
        load(host, 24, true);
        assertEquals(window(2, true, false), last(run(host, "play [1, 1]", "window")));
        List<String> out = run(host, "config-change", "window");
        assertEquals(Arrays.asList("> config-change", pipState(false, false, false, false, "activity_unavailable"),
                pipState(false, false, false, false, "feature_missing"), "> window", window(2, true, false)), out);
        run(host, "activity");
        assertEquals(0, first.getWindow().getAttributes().preferredDisplayModeId);
        assertFalse(keepsScreenOn(first));
        out = run(host, "window", "activity-detach", "window");
        assertEquals(Arrays.asList("> window", window(2, true, false), "> activity-detach",
                pipState(false, false, false, false, "activity_unavailable"), "> window", window(0, false, false)), out);
    }

    @Test
    public void enterPictureInPictureRejectsInOrderThenEnters() throws Exception {
        HostExample host = HostRun.host("gartenia");
        run(host, "attach", "createOrReplacePlayer []");
        assertEquals("<- [pip_activity_unavailable, Activity is not attached for picture-in-picture., null]",
                last(run(host, "enterPictureInPicture [1, 1]")));
        // Neither the feature nor the manifest entry: the feature is checked first.
        assertEquals("<- [pip_unsupported, Picture-in-picture is not supported on this device., {supported=false, "
                + "available=false, active=false, autoEnterEnabled=false, reason=feature_missing}]",
                last(run(host, "activity", "enterPictureInPicture [1, 1]")));
        assertEquals("<- [pip_manifest_missing, Picture-in-picture is unavailable: manifest_missing., {supported=true, "
                + "available=false, active=false, autoEnterEnabled=false, reason=manifest_missing}]",
                last(run(host, "feature pip", "enterPictureInPicture [1, 1]")));
        List<String> out = run(host, "activity pip", "enterPictureInPicture [1, 1]");
        assertEquals(Arrays.asList("> activity pip", pipState(true, true, false, false, "null"),
                "> enterPictureInPicture [1, 1]", pipState(true, true, true, false, "null"), "<- [null]"), out);
        assertTrue(host.activityController.get().isInPictureInPictureMode());
    }

    @Test
    public void setPictureInPictureAutoEnterStoresTheFlagAndSendsIt() throws Exception {
        HostExample host = HostRun.host("gartenia");
        run(host, "attach", "createOrReplacePlayer []");
        assertEquals(Arrays.asList("> setPictureInPictureAutoEnter [1, 1, true]",
                pipState(false, false, false, true, "activity_unavailable"), "<- [null]"),
                run(host, "setPictureInPictureAutoEnter [1, 1, true]"));
        run(host, "feature pip", "activity pip");
        // From API 31 the activity's params carry auto-enter; the user-leave hint enters nothing.
        assertEquals(Arrays.asList("> user-leave", "> window", window(0, false, false)), run(host, "user-leave", "window"));
        assertEquals(Arrays.asList("> setPictureInPictureAutoEnter [1, 1, false]",
                pipState(true, true, false, false, "null"), "<- [null]"),
                run(host, "setPictureInPictureAutoEnter [1, 1, false]"));
    }

    @Test
    public void frameRateMatchingFollowsTheActivityAndEndsWithThePlayer() throws Exception {
        HostExample host = HostRun.host("gartenia");
        run(host, "attach", "display 24 25 30 48 50 120", "activity", "createOrReplacePlayer []");
        assertEquals(window(4, false, false), load(host, 24, true));
        assertEquals(window(0, false, false), last(run(host, "stop", "window")));
        assertEquals(window(4, false, false), last(run(host, "resume", "window")));
        assertEquals(window(0, false, false), last(run(host, "disposePlayer [1, 1]", "window")));
    }

    @Test
    public void theModeChosenIsTheHighestMatchUpToTheDisplayRateElseTheLowestAbove() throws Exception {
        HostExample host = HostRun.host("gartenia");
        run(host, "attach", "display 24 25 30 48 50 120", "activity", "createOrReplacePlayer []");
        // 60 Hz already shows 30 fps; 24 fps: 48 Hz over 24 and 120 Hz; 25 fps: 50 Hz over 25.
        assertEquals(window(0, false, false), load(host, 30, true));
        assertEquals(window(4, false, false), load(host, 24, true));
        assertEquals(window(5, false, false), load(host, 25, true));
        // With matching off, 25 fps content leaves mode 0.
        assertEquals(window(0, false, false), load(host, 25, false));
        // Modes become 1 at 120 Hz and 2 at 144 Hz. Neither is at or below 60 Hz, so 24 fps takes
        // the lowest above, id 1.
        run(host, "display 120 144");
        assertEquals(window(1, false, false), load(host, 24, true));
    }
}
