/*
 * Runs the gartenia player end to end through the host example under Robolectric and checks the
 * lines sent back to Dart. play drives one session from attach through setSource and initialize,
 * then waits four seconds. last picks the final snapshot, and server provides a loopback HTTP
 * origin that answers only an error status. The cases are a network error under each fallback
 * policy, retries before an HTTP error is published, a decoder failure retried with lower limits,
 * and a manifest error that no policy falls back from.
 */
package app.player;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import host.HostExample;
import host.HostRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The gartenia player's error and video size reports, through the host example. */
@RunWith(RobolectricTestRunner.class)
public final class PlaybackErrorsTest {
    static final String MEDIA = "file://${base}/src/test/resources/media/errors/";
    /**
     * The exact line expected when a network failure switches player 1, source 1 to the fallback.
     */
    static final String SWITCHED = "<< onSourceSwitched [1, 1, SourceSwitchedMessage[NETWORK_FAILURE, NETWORK, true, true]]";

    /** Plays a source with a fallback (or null) under a fallback policy (its ordinal), and answers what comes back. */
    static List<String> play(String value, String fallback, int policy) throws Exception {
        HostExample host = HostRun.host("gartenia");
        // In PlayerCodec, type 136 is PlayerSourceMessage and type 131 value 0 is SourceType
        // NETWORK. Type 132 carries the FallbackPolicy ordinal: 0 ON_CODEC_ERROR, 1 ON_ERROR, 2
        // ALWAYS. The empty map sits between the fallback and the policy.
        String source = "{\"$type\": 136, \"value\": [{\"$type\": 131, \"value\": 0}, \"" + value + "\", "
                + (fallback == null ? "null" : "\"" + fallback + "\"") + ", {}, {\"$type\": 132, \"value\": " + policy + "}]}";
        // The commands run in order on one host. setSource and initialize address player 1, source
        // 1, the ids the expected lines carry.
        host.run(Arrays.asList("attach", "createOrReplacePlayer []", "setSource [1, 1, " + source + ", 0, null, false]",
                "initialize [1, 1]", "wait 4000"));
        return host.output;
    }

    /** The last snapshot sent. */
    static String last(List<String> out) {
        // The loop has no lower bound, so an output without any snapshot ends in an index error
        // and fails the test.
        for (int i = out.size() - 1; ; i--) {
            if (out.get(i).startsWith("<< onPlayerSnapshot")) return out.get(i);
        }
    }

    /** A loopback server that answers every request with an error status and counts the requests. */
    static HttpServer server(int status, AtomicInteger requests) throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void aNetworkErrorSwitchesToTheFallbackOnlyWhereItsPolicyAllows() throws Exception {
        HttpServer server = server(404, new AtomicInteger());
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/live.m3u8";
            // ON_CODEC_ERROR: no switch for a network error; ERROR with the status.
            List<String> out = play(url, MEDIA + "fallback.m3u8", 0);
            assertFalse(out.contains(SWITCHED));
            // The final snapshot reports ERROR with the bad HTTP status code and ends with the 404
            // the server sent.
            assertTrue(last(out), last(out).matches("(?s).*, ERROR, IDLE, .*, false, ERROR_CODE_IO_BAD_HTTP_STATUS, .*, 404]]"));
            // ON_ERROR and ALWAYS: the fallback plays, the snapshots say controls are limited by the source.
            for (int policy = 1; policy <= 2; policy++) {
                out = play(url, MEDIA + "fallback.m3u8", policy);
                assertTrue(out.contains(SWITCHED));
                assertTrue(out.contains("<< onVideoSizeChanged [1, 1, {width=640, height=360, rotationDegrees=0, pixelWidthHeightRatio=1.0}]"));
                assertEquals("<< onPlayerSnapshot [PlayerSnapshotMessage[1, 1, 3, READY, READY, false, 0, 2000, 2000, true, null, null, null]]",
                        last(out));
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void http403IsRetriedThreeTimesThenPublishedAsErrorWithCodeCausesAndStatus() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = server(403, requests);
        try {
            List<String> out = play("http://127.0.0.1:" + server.getAddress().getPort() + "/live.m3u8", null, 1);
            // Four requests: the first load plus the three retries of the load error policy the
            // player is built with.
            assertEquals(4, requests.get());
            String error = last(out);
            assertTrue(error, error.startsWith("<< onPlayerSnapshot [PlayerSnapshotMessage[1, 1, 2, ERROR, IDLE, false, 0, 0, null, false, ERROR_CODE_IO_BAD_HTTP_STATUS, "));
            // The cause text carries the response code, and the last field repeats the status.
            assertTrue(error, error.contains("cause=j: Source error -> x_2: Response code: 403"));
            assertTrue(error, error.endsWith(", 403]]"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aDecoderFailureIsRetriedOnceWithLowerLimits() throws Exception {
        // An H.264 decoder only: the top (HEVC) variant fails, the retry below its size and bitrate plays.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080))
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0])
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());
        // Policy 0 with no fallback, so only the decoder retry can keep this source playing.
        List<String> out = play(MEDIA + "master.m3u8", null, 0);
        assertFalse(out.stream().anyMatch(line -> line.contains(", ERROR, ")));
        // The retried playback reports the 1280x720 variant.
        assertTrue(out.contains("<< onVideoSizeChanged [1, 1, {width=1280, height=720, rotationDegrees=0, pixelWidthHeightRatio=1.0}]"));
        assertEquals("<< onPlayerSnapshot [PlayerSnapshotMessage[1, 1, 3, READY, READY, false, 0, 2000, 2000, false, null, null, null]]",
                last(out));
        // No decoder at all: the lower variant fails too, and the second failure is the error.
        ShadowMediaCodecList.reset();
        out = play(MEDIA + "master.m3u8", null, 0);
        // Exactly one ERROR line: the first decoder failure is retried without being published.
        assertEquals(1, out.stream().filter(line -> line.contains(", ERROR, ")).count());
        assertTrue(last(out), last(out).contains(", ERROR, IDLE, false, 0, 0, 2000, false, ERROR_CODE_DECODER_INIT_FAILED, "));
        assertTrue(last(out), last(out).contains("No decoder for video/avc"));
    }

    @Test
    public void anUnclassifiedErrorIsPublishedWithoutFallback() throws Exception {
        // Policy 2 is ALWAYS, yet the malformed manifest is not switched to the fallback. Its
        // snapshot ends with null where the HTTP cases carry their status.
        List<String> out = play(MEDIA + "malformed.m3u8", MEDIA + "fallback.m3u8", 2);
        assertFalse(out.stream().anyMatch(line -> line.contains("SourceSwitchedMessage[NETWORK_FAILURE")));
        assertTrue(last(out), last(out).matches(
                "(?s).*\\[1, 1, 2, ERROR, IDLE, false, 0, 0, null, false, ERROR_CODE_PARSING_MANIFEST_MALFORMED, .*NumberFormatException.*, null]]"));
    }
}
