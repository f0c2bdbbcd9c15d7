package audio;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One audio track of the source as the UI side sees it, or the "off" entry (isOff) that
 * stands for disabled audio. Unknown values are null; language and mimeType are normalized the
 * way PlayerBridge.selectAudioTrack normalizes the playing format.
 */
public final class AudioTrack {
    public final String id;
    public final String label;
    public final String language;
    public final String mimeType;
    public final Integer channelCount;
    public final Integer sampleRate;
    public final Integer bitrate;
    public final Boolean isDefault;
    public final boolean isOff;

    public AudioTrack(String id, String label, String language, String mimeType, Integer channelCount, Integer sampleRate, Integer bitrate, Boolean isDefault, boolean isOff) {
        this.id = id;
        this.label = label;
        this.language = language;
        this.mimeType = mimeType;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.bitrate = bitrate;
        this.isDefault = isDefault;
        this.isOff = isOff;
    }

    /**
     * The map sent in onAudioTracksUpdated and onAudioTrackChanged; null values stay in the map.
     */
    public final Map toMap() {
        Map map = new LinkedHashMap();
        map.put("id", id);
        map.put("label", label);
        map.put("language", language);
        map.put("mimeType", mimeType);
        map.put("channelCount", channelCount);
        map.put("sampleRate", sampleRate);
        map.put("bitrate", bitrate);
        map.put("isDefault", isDefault);
        map.put("isOff", isOff);
        return map;
    }

    @Override
    public final String toString() {
        return "AudioTrack" + toMap();
    }
}
