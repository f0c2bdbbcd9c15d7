package quality;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One video track of the source as the UI side sees it. Unknown values are null. codecs is
 * the format's codecs string (or its MIME type when there is none), trimmed and lowercased, so
 * PlayerBridge.selectQuality can compare it with the playing format the same way.
 */
public final class VideoQuality {
    public final String id;
    public final Integer width;
    public final Integer height;
    public final Integer bitrate;
    public final String codecs;

    public VideoQuality(String id, Integer width, Integer height, Integer bitrate, String codecs) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.codecs = codecs;
    }

    /**
     * The map sent in onQualitiesUpdated and onQualityChanged; null values stay in the map.
     */
    public final Map toMap() {
        Map map = new LinkedHashMap();
        map.put("id", id);
        map.put("width", width);
        map.put("height", height);
        map.put("bitrate", bitrate);
        map.put("codecs", codecs);
        return map;
    }

    @Override
    public final String toString() {
        return "VideoQuality" + toMap();
    }
}
