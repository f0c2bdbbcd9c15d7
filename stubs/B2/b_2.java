package B2;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the media player's format helpers: x normalizes a language tag (lower case, '-'
 * separated, three-letter codes to two-letter ones), w gives the MIME type of a codec string (a MIME
 * type stays as it is).
 */
public final class b_2 {
    private static final Map<String, String> ISO3_TO_ISO2 = new HashMap<>();

    static {
        for (String language : Locale.getISOLanguages()) {
            ISO3_TO_ISO2.put(new Locale(language).getISO3Language(), language);
        }
    }

    public static String x(String language) {
        if (language == null) return null;
        String tag = language.trim().replace('_', '-').toLowerCase(Locale.ROOT);
        if (tag.isEmpty() || tag.equals("und")) return tag;
        String[] parts = tag.split("-", 2);
        String main = ISO3_TO_ISO2.get(parts[0]);
        return main == null ? tag : parts.length > 1 ? main + "-" + parts[1] : main;
    }

    public static String w(String codecOrMimeType) {
        if (codecOrMimeType == null) return null;
        String codec = codecOrMimeType.trim().toLowerCase(Locale.ROOT);
        if (codec.contains("/")) return codec;
        if (codec.startsWith("avc1") || codec.startsWith("avc3")) return "video/avc";
        if (codec.startsWith("hev1") || codec.startsWith("hvc1")) return "video/hevc";
        if (codec.startsWith("dvh1") || codec.startsWith("dvhe")) return "video/dolby-vision";
        if (codec.startsWith("vp09") || codec.startsWith("vp9")) return "video/x-vnd.on2.vp9";
        if (codec.startsWith("av01")) return "video/av01";
        // Every mp4a codec string gives audio/mp4a-latm here, unlike the library, which maps some
        // MP4 object types such as mp4a.6B and mp4a.69 to audio/mpeg.
        if (codec.startsWith("mp4a")) return "audio/mp4a-latm";
        if (codec.startsWith("ac-3") || codec.startsWith("dac3")) return "audio/ac3";
        if (codec.startsWith("ec-3") || codec.startsWith("dec3")) return "audio/eac3";
        if (codec.startsWith("opus")) return "audio/opus";
        if (codec.startsWith("flac")) return "audio/flac";
        return null;
    }
}
