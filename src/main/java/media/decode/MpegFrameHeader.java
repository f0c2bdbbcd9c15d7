/*
 * Decodes a 32-bit MPEG audio frame header into version, layer, sample rate, samples per frame,
 * bitrate, frame length and channel count, using lookup tables from MpegTables.
 */
package media.decode;

import java.io.Serializable;

import common.MpegTables;

public final class MpegFrameHeader {
    public int bitrate;
    public int channelCount;
    public int frameLength;
    public Serializable layer;
    public int sampleRate;
    public int samplesPerFrame;
    public int version;

    // Reads the fields of a 32-bit MPEG audio frame header; returns false if the header is not valid.
    public boolean parseHeader(int header) {
        // -2097152 is 0xFFE00000, so the header passes only when its top eleven bits are all set;
        // every false return comes before any field is written, so a rejected header leaves the
        // earlier values in place.
        if ((header & ~0x1fffff) == -2097152) {
            int versionBits = (header >>> 19) & 3;
            // Version value 1, layer 0, bitrate index 0 or 15 and sample-rate index 3 are each
            // rejected, so the later bitrateIndex - 1 always lands in table slots 0 to 13.
            if (versionBits != 1) {
                int layerBits = (header >>> 17) & 3;
                if (layerBits != 0) {
                    int bitrateIndex = (header >>> 12) & 15;
                    if (!(bitrateIndex == 0 || bitrateIndex == 15)) {
                        int sampleRateIndex = (header >>> 10) & 3;
                        if (sampleRateIndex != 3) {
                            this.version = versionBits;
                            // Layer bits 1, 2 and 3 select layerTypes entries 2, 1 and 0.
                            this.layer = MpegTables.layerTypes[3 - layerBits];
                            int rate = MpegTables.sampleRates[sampleRateIndex];
                            this.sampleRate = rate;
                            int channels = 2;
                            // The table rate is kept for version 3, halved for version 2 and
                            // quartered for version 0; e.g. 44100 becomes 22050 or 11025.
                            if (versionBits == 2) {
                                rate /= 2;
                            } else if (versionBits == 0) {
                                rate /= 4;
                            }
                            this.sampleRate = rate;
                            int padding = (header >>> 9) & 1;
                            int samples;
                            // Layer bits 1 give 1152 samples in version 3 and 576 otherwise; layer
                            // bits 2 always give 1152 and layer bits 3 give 384.
                            if (layerBits == 1) {
                                if (versionBits == 3) {
                                    samples = 1152;
                                } else {
                                    samples = 576;
                                }
                            } else if (layerBits == 2) {
                                samples = 1152;
                            } else if (layerBits == 3) {
                                samples = 384;
                            } else {
                                throw new IllegalArgumentException();
                            }
                            this.samplesPerFrame = samples;
                            int bits;
                            if (layerBits == 3) {
                                if (versionBits == 3) {
                                    bits = MpegTables.bitratesV1L1[bitrateIndex - 1];
                                } else {
                                    bits = MpegTables.bitratesV2L1[bitrateIndex - 1];
                                }
                                this.bitrate = bits;
                                // This length is counted in 4-byte units, so padding adds 4 bytes;
                                // e.g. bits 32000 at 32000 Hz give (12 + padding) * 4, which is 48
                                // or 52.
                                this.frameLength = (((bits * 12) / this.sampleRate) + padding) * 4;
                            } else {
                                if (versionBits == 3) {
                                    if (layerBits == 2) {
                                        bits = MpegTables.bitratesV1L2[bitrateIndex - 1];
                                    } else {
                                        bits = MpegTables.bitratesV1L3[bitrateIndex - 1];
                                    }
                                    this.bitrate = bits;
                                    // Integer division truncates; e.g. bits 128000 at 44100 Hz
                                    // give 18432000 / 44100 = 417, plus the padding byte.
                                    this.frameLength = ((bits * 144) / this.sampleRate) + padding;
                                } else {
                                    int factor;
                                    // Versions other than 3 share one bitrate table and use factor
                                    // 72 for layer bits 1 and 144 for layer bits 2.
                                    if (layerBits == 1) {
                                        factor = 72;
                                    } else {
                                        factor = 144;
                                    }
                                    bits = MpegTables.bitratesV2[bitrateIndex - 1];
                                    this.bitrate = bits;
                                    this.frameLength = (((factor * bits) / this.sampleRate) + padding);
                                }
                            }
                            // Channel-mode bits 7 and 6 equal to 3 give one channel; any other
                            // value keeps two.
                            if (((header >> 6) & 3) == 3) {
                                channels = 1;
                            }
                            this.channelCount = channels;
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
