package audio;

import java.util.ArrayList;
import java.util.Map;

/**
 * Result of one audio analysis: the tracks in track order (the "off" entry last) and, by track
 * id, the override that selects each real track.
 */
public final class AudioTracks {
    public final ArrayList tracks;
    public final Map byId;

    public AudioTracks(ArrayList tracks, Map byId) {
        this.tracks = tracks;
        this.byId = byId;
    }
}
