package media.decode;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** MPEG audio frame headers. */
public final class MpegFrameHeaderTest {

    static MpegFrameHeader parse(int header) {
        MpegFrameHeader frame = new MpegFrameHeader();
        assertTrue(frame.parseHeader(header));
        return frame;
    }

    @Test
    public void readsMpeg1LayerIII() {
        // MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, no padding, joint stereo.
        MpegFrameHeader frame = parse(0xFFFB9064);
        assertEquals(3, frame.version);
        assertEquals("audio/mpeg", frame.layer);
        assertEquals(44100, frame.sampleRate);
        assertEquals(128000, frame.bitrate);
        assertEquals(1152, frame.samplesPerFrame);
        assertEquals(417, frame.frameLength);
        assertEquals(2, frame.channelCount);
    }

    @Test
    public void scalesRatesAndLengthsByVersionAndLayer() {
        // MPEG-2 Layer III, 64 kbit/s, 22.05 kHz, padded, mono: half the samples, factor 72.
        MpegFrameHeader frame = parse(0xFFF382C0);
        assertEquals(22050, frame.sampleRate);
        assertEquals(64000, frame.bitrate);
        assertEquals(576, frame.samplesPerFrame);
        assertEquals(72 * 64000 / 22050 + 1, frame.frameLength);
        assertEquals(1, frame.channelCount);
        // MPEG-1 Layer I, 32 kbit/s, 48 kHz: four-byte slots.
        frame = parse(0xFFFF1400);
        assertEquals("audio/mpeg-L1", frame.layer);
        assertEquals(384, frame.samplesPerFrame);
        assertEquals((32000 * 12 / 48000) * 4, frame.frameLength);
    }

    @Test
    public void rejectsBadHeadersAndKeepsFields() {
        MpegFrameHeader frame = new MpegFrameHeader();
        assertFalse(frame.parseHeader(0x7FFB9064)); // no sync word
        assertFalse(frame.parseHeader(0xFFEB9064)); // reserved version
        assertFalse(frame.parseHeader(0xFFF99064)); // reserved layer
        assertFalse(frame.parseHeader(0xFFFBF064)); // bitrate index 15
        assertFalse(frame.parseHeader(0xFFFB9C64)); // reserved sample rate
        assertEquals(0, frame.sampleRate);
    }
}
