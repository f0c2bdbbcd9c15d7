/*
 * Checks setQuality and setAudioTrack of the gartenia player on a master playlist, reading the
 * lists and selection events the session sends and which entry it reports as the one played. The
 * run helper sends one line at a time and calls settle after each, which waits for the bridge's
 * executor and then pumps the main looper, so track analyses and the events they post have been
 * delivered before the next line. The string constants are the formatted list entries that
 * onQualitiesUpdated, onAudioTracksUpdated and the change events carry. report() hands a format
 * straight to the session's surfaceTexture, so the matching of a played format to a listed quality
 * or track can be tested without playback.
 */
package app.player2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.player.PlayerBridge;
import flutter.plugin.SessionPlugin;
import host.HostExample;
import host.HostRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The gartenia player's setQuality and setAudioTrack, through the host example, on a
 * master playlist with three video variants (ids 0:0 360p, 0:1 720p, 0:2 1080p) and two audio
 * renditions (1:0 English, the default, 2:0 German).
 */
@RunWith(RobolectricTestRunner.class)
public final class TrackSelectionJobsTest {
    /**
     * The %s is filled by String.format with the performance mode argument, "null" or a 133 value.
     */
    static final String SOURCE = "setSource [1, 1, {\"$type\": 136, \"value\": [{\"$type\": 131, \"value\": 1}, "
            + "\"${base}/src/test/resources/media/tracks/master.m3u8\", null, null, null]}, 0, %s, false]";
    static final String Q360 = "{id=0:0, width=640, height=360, bitrate=800000, codecs=avc1.64001e}";
    static final String Q720 = "{id=0:1, width=1280, height=720, bitrate=2500000, codecs=avc1.64001f}";
    static final String Q1080 = "{id=0:2, width=1920, height=1080, bitrate=6000000, codecs=avc1.640028}";
    static final String EN = "{id=1:0, label=English, language=en, mimeType=audio/mp4a-latm, channelCount=2, "
            + "sampleRate=null, bitrate=null, isDefault=true, isOff=false}";
    static final String DE = "{id=2:0, label=Deutsch, language=de, mimeType=audio/mp4a-latm, channelCount=6, "
            + "sampleRate=null, bitrate=null, isDefault=false, isOff=false}";
    /**
     * The off entry is listed as the last audio track, with every attribute null and isOff true.
     */
    static final String OFF = "{id=off, label=null, language=null, mimeType=null, channelCount=null, "
            + "sampleRate=null, bitrate=null, isDefault=false, isOff=true}";

    /** Runs the lines, each until the main looper and the track analysis have nothing left to do. */
    static List<String> run(HostExample host, String... lines) throws Exception {
        host.output.clear();
        for (String line : lines) {
            host.run(Arrays.asList(line));
            settle(host);
        }
        return new ArrayList<>(host.output);
    }

    static void settle(HostExample host) throws Exception {
        // Each round blocks until the work already queued on the executor has run, then delivers
        // what it posted to the looper; rounds repeat so that work one side queues for the other
        // is also run.
        for (int round = 0; round < 3; round++) {
            PlayerBridge bridge = ((SessionPlugin) host.plugin).handler;
            // Before createOrReplacePlayer the handler may be null, and then only the looper is
            // pumped.
            if (bridge != null) bridge.getExecutor().submit(() -> { }).get();
            host.pump();
        }
    }

    /** A loaded player on the master playlist; performanceMode is the setSource argument. */
    static HostExample loaded(String performanceMode) throws Exception {
        HostExample host = HostRun.host("gartenia");
        run(host, "decoder video/avc", "attach", "createOrReplacePlayer []", String.format(SOURCE, performanceMode),
                "initialize [1, 1]");
        return host;
    }

    static PlaybackState session(HostExample host) {
        return ((SessionPlugin) host.plugin).handler.currentSession;
    }

    static String quality(String mode, String effective) {
        return "<< onQualityChanged [1, 1, {selection={mode=" + mode + "}, effectiveQuality=" + effective + "}]";
    }

    static String audio(String mode, String effective) {
        return "<< onAudioTrackChanged [1, 1, {selection={mode=" + mode + "}, effectiveTrack=" + effective + "}]";
    }

    /** The player reports a format it plays: video through j, audio through i. */
    static void report(HostExample host, boolean video, int width, int height, int bitrate, String codecs,
            String language, int channels) throws Exception {
        // The parameters are copied into the format as given; -1 or null leave that attribute out
        // of the report.
        T.p_2 format = new T.p_2();
        format.u = width;
        format.v_3 = height;
        format.j = bitrate;
        format.k = codecs;
        format.d = language;
        format.F = channels;
        b0.a_2 time = new b0.a_2(0, 0);
        if (video) session(host).surfaceTexture.j(time, format);
        else session(host).surfaceTexture.i(time, format);
        // Clearing before settle makes last(host) the event caused by this report alone.
        host.output.clear();
        settle(host);
    }

    static String last(HostExample host) {
        return last(host.output);
    }

    static String last(List<String> out) {
        return out.get(out.size() - 1);
    }

    @Test
    public void setQualityFixesAVariantOrGoesAutoAndReportsTheQualityPlayed() throws Exception {
        HostExample host = loaded("null");
        // Loading lists the three qualities in order, and with no performance mode auto plays
        // 1080p.
        assertTrue(host.output.contains("<< onQualitiesUpdated [1, 1, [" + Q360 + ", " + Q720 + ", " + Q1080 + "]]"));
        assertTrue(host.output.contains(quality("auto", Q1080)));
        List<String> out = run(host, "setQuality [1, 1, {\"mode\": \"fixed\", \"qualityId\": \"0:0\"}]");
        assertEquals(Arrays.asList("> setQuality [1, 1, {\"mode\": \"fixed\", \"qualityId\": \"0:0\"}]",
                quality("fixed, qualityId=0:0", Q360), "<- [null]",
                "<< onVideoSizeChanged [1, 1, {width=640, height=360, rotationDegrees=0, pixelWidthHeightRatio=1.0}]"), out);
        assertEquals(360, session(host).player.q0.v_3);
        // The mode is matched without regard to case: "AUTO" is accepted and reported as auto.
        assertTrue(run(host, "setQuality [1, 1, {\"mode\": \"AUTO\"}]").contains(quality("auto", Q1080)));
        // An unknown id takes the first quality.
        assertTrue(run(host, "setQuality [1, 1, {\"mode\": \"fixed\", \"qualityId\": \"9:9\"}]")
                .contains(quality("fixed, qualityId=0:0", Q360)));
        // A payload without a mode is rejected even though it names a quality id.
        assertEquals("<- [invalid_quality_selection, Quality selection payload is invalid., null]",
                last(run(host, "setQuality [1, 1, {\"qualityId\": \"0:1\"}]")));
        // A fixed mode with a blank quality id is rejected too.
        assertEquals("<- [invalid_quality_selection, Quality selection payload is invalid., null]",
                last(run(host, "setQuality [1, 1, {\"mode\": \"fixed\", \"qualityId\": \" \"}]")));
    }

    @Test
    public void setAudioTrackPicksATrackTurnsAudioOffOrGoesAuto() throws Exception {
        HostExample host = loaded("null");
        assertTrue(host.output.contains("<< onAudioTracksUpdated [1, 1, [" + EN + ", " + DE + ", " + OFF + "]]"));
        assertTrue(host.output.contains(audio("auto", EN)));
        assertEquals(Arrays.asList("> setAudioTrack [1, 1, {\"mode\": \"specific\", \"trackId\": \"2:0\"}]",
                audio("specific, trackId=2:0", DE), "<- [null]"),
                run(host, "setAudioTrack [1, 1, {\"mode\": \"specific\", \"trackId\": \"2:0\"}]"));
        assertEquals("de", session(host).player.r0.d);
        assertTrue(run(host, "setAudioTrack [1, 1, {\"mode\": \"off\"}]").contains(audio("off", OFF)));
        assertEquals(null, session(host).player.r0);
        assertTrue(run(host, "setAudioTrack [1, 1, {\"mode\": \"auto\"}]").contains(audio("auto", EN)));
        assertEquals("en", session(host).player.r0.d);
        // An unknown id goes auto; a specific mode needs an id.
        run(host, "setAudioTrack [1, 1, {\"mode\": \"specific\", \"trackId\": \"2:0\"}]");
        // The unknown id 7:7 turns a specific selection into auto, reporting English.
        assertTrue(run(host, "setAudioTrack [1, 1, {\"mode\": \"specific\", \"trackId\": \"7:7\"}]").contains(audio("auto", EN)));
        assertEquals("<- [invalid_audio_track_selection, Audio track selection payload is invalid., null]",
                last(run(host, "setAudioTrack [1, 1, {\"mode\": \"specific\"}]")));
        // An unknown mode name is rejected with the same error as a missing id.
        assertEquals("<- [invalid_audio_track_selection, Audio track selection payload is invalid., null]",
                last(run(host, "setAudioTrack [1, 1, {\"mode\": \"loud\"}]")));
    }

    @Test
    public void selectionsAskedForBeforeTheTracksAreAppliedWhenTheyArrive() throws Exception {
        HostExample host = HostRun.host("gartenia");
        // Before initialize there are no tracks, so both selections are reported with a null
        // effective entry and kept.
        List<String> out = run(host, "decoder video/avc", "attach", "createOrReplacePlayer []", String.format(SOURCE, "null"),
                "setQuality [1, 1, {\"mode\": \"fixed\", \"qualityId\": \"0:1\"}]",
                "setAudioTrack [1, 1, {\"mode\": \"specific\", \"trackId\": \"2:0\"}]");
        assertTrue(out.contains(quality("fixed, qualityId=0:1", "null")));
        assertTrue(out.contains(audio("specific, trackId=2:0", "null")));
        out = run(host, "initialize [1, 1]");
        // When the tracks arrive the kept selections are applied: 720p and German.
        assertTrue(out.contains(quality("fixed, qualityId=0:1", Q720)));
        assertTrue(out.contains(audio("specific, trackId=2:0", DE)));
        assertEquals(720, session(host).player.q0.v_3);
        assertEquals("de", session(host).player.r0.d);
    }

    @Test
    public void aFixedQualityThatDisappearsFallsBackToAutoUnderThePerformanceCap() throws Exception {
        HostExample host = loaded("{\"$type\": 133, \"value\": 0}");
        // Under performance mode 0, auto stops at 720p even though 1080p is listed.
        assertTrue(host.output.contains(quality("auto", Q720)));
        assertTrue(run(host, "setQuality [1, 1, {\"mode\": \"fixed\", \"qualityId\": \"0:2\"}]")
                .contains(quality("fixed, qualityId=0:2", Q1080)));
        // The player loses its tracks, then loads them again.
        session(host).player.stop();
        settle(host);
        // With the tracks gone the list empties and the selection falls back to auto with nothing
        // played.
        assertTrue(host.output.contains("<< onQualitiesUpdated [1, 1, []]"));
        assertTrue(host.output.contains(quality("auto", "null")));
        session(host).player.prepare();
        host.output.clear();
        settle(host);
        // After the tracks come back the selection stays auto, so the cap applies again and 720p
        // plays.
        assertTrue(host.output.contains(quality("auto", Q720)));
        assertEquals(720, session(host).player.q0.v_3);
    }

    @Test
    public void trackAnalysesOfAnEarlierGenerationAreDropped() throws Exception {
        HostExample host = HostRun.host("gartenia");
        run(host, "decoder video/avc", "attach", "createOrReplacePlayer []", String.format(SOURCE, "null"));
        PlayerBridge bridge = ((SessionPlugin) host.plugin).handler;
        CountDownLatch hold = new CountDownLatch(1);
        // Blocks the executor on the latch so that the analyses started by initialize queue behind
        // it.
        bridge.getExecutor().execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // The tracks arrive, but their analyses wait until the source has been set again.
        host.run(Arrays.asList("initialize [1, 1]"));
        assertEquals(3, session(host).player.L().a.size());
        // The analysis has not run yet, so the session has no qualities.
        assertTrue(session(host).qualities.isEmpty());
        // Setting the source again before the held analyses run puts them in an earlier
        // generation.
        host.run(Arrays.asList(String.format(SOURCE, "null")));
        hold.countDown();
        host.output.clear();
        settle(host);
        // The released analyses send nothing and fill nothing, because their generation is no
        // longer current.
        assertEquals(new ArrayList<String>(), host.output);
        assertTrue(session(host).qualities.isEmpty());
        assertTrue(((List<?>) session(host).audioTracks).isEmpty());
    }

    @Test
    public void theQualityPlayedIsMatchedByScore() throws Exception {
        HostExample host = loaded("null");
        // The size must match; a bitrate within 20 % and the codecs add to it.
        report(host, true, 1280, 720, 2300000, null, null, -1);
        assertEquals(quality("auto", Q720), last(host));
        // Without a size no quality scores enough.
        report(host, true, -1, -1, 6000000, "avc1.640028", null, -1);
        assertEquals(quality("auto", "null"), last(host));
        // The size alone is enough.
        report(host, true, 1920, 1080, -1, null, null, -1);
        assertEquals(quality("auto", Q1080), last(host));
        // 800x600 matches no listed size, so the 720p bitrate and codecs do not help.
        report(host, true, 800, 600, 2500000, "avc1.64001f", null, -1);
        assertEquals(quality("auto", "null"), last(host));
        // A fixed selection then names the quality.
        run(host, "setQuality [1, 1, {\"mode\": \"fixed\", \"qualityId\": \"0:0\"}]");
        report(host, true, 1920, 1080, -1, null, null, -1);
        // A format that does match is still named, here 1080p, even though the selection fixes
        // 360p.
        assertEquals(quality("fixed, qualityId=0:0", Q1080), last(host));
        report(host, true, -1, -1, 6000000, "avc1.640028", null, -1);
        // When nothing matches, the fixed selection's quality is named instead.
        assertEquals(quality("fixed, qualityId=0:0", Q360), last(host));
    }

    @Test
    public void theAudioTrackPlayedIsMatchedInOrder() throws Exception {
        HostExample host = loaded("null");
        // Every known attribute, then the language alone, then the default track.
        report(host, false, -1, -1, -1, null, null, 6);
        // Six channels is the only attribute given and only German has six, so German matches on
        // every known attribute.
        assertEquals(audio("auto", DE), last(host));
        report(host, false, -1, -1, -1, null, "en", 6);
        // English with six channels fits no track fully, so the language alone picks English.
        assertEquals(audio("auto", EN), last(host));
        report(host, false, -1, -1, -1, "mp4a.40.2", "de", 2);
        // German with two channels and codecs fits no track fully, so the language picks German.
        assertEquals(audio("auto", DE), last(host));
        report(host, false, -1, -1, -1, null, "fr", 2);
        // No track is French, so the default, English, is named.
        assertEquals(audio("auto", EN), last(host));
        // With a specific selection, its track comes before the default.
        run(host, "setAudioTrack [1, 1, {\"mode\": \"specific\", \"trackId\": \"2:0\"}]");
        report(host, false, -1, -1, -1, null, "en", 2);
        // A report that fully fits English names English even under the German selection.
        assertEquals(audio("specific, trackId=2:0", EN), last(host));
        report(host, false, -1, -1, -1, null, "fr", 2);
        // With no language match, the selected German comes before the default English.
        assertEquals(audio("specific, trackId=2:0", DE), last(host));
    }
}
