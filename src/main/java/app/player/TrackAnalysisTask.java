package app.player;

import app.player.PlayerBridge;
import app.player2.AvailableTracksAction;
import app.player2.PlaybackState;
import app.player2.SubtitleTracksAction;
import app.player2.TrackData;

import audio.AudioTrack;
import audio.AudioTrackOverride;
import audio.AudioTracks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import kotlin.text.StringsKt;

import quality.QualityOverride;
import quality.QualityTracks;
import quality.VideoQuality;

/**
 * Track analysis off the main thread. Kind 2 lists the audio tracks of the player's tracks and
 * posts a SubtitleTracksAction; the other kind lists the video qualities and posts an
 * AvailableTracksAction. Both results carry the generation read when the work was scheduled, so
 * the action drops them if the source changed meanwhile.
 */
public final class TrackAnalysisTask implements Runnable {
    public final int kind;
    public final PlayerBridge bridge;
    public final j0.G0_2 tracks;
    public final PlaybackState session;
    public final long generation;
    public final TrackData key;

    /**
     * Quality analysis, scheduled by PlayerBridge.scheduleTrackAnalysis.
     */
    public TrackAnalysisTask(PlayerBridge bridge, j0.G0_2 tracks, int qualityCount, PlaybackState session, long generation, TrackData key) {
        this.kind = 0;
        this.bridge = bridge;
        this.tracks = tracks;
        this.session = session;
        this.generation = generation;
        this.key = key;
    }

    /**
     * Audio analysis (kind 2), scheduled by PlaybackTask on a tracks change.
     */
    public TrackAnalysisTask(j0.G0_2 tracks, PlaybackState session, long generation, PlayerBridge bridge, int kind) {
        this.kind = kind;
        this.bridge = bridge;
        this.tracks = tracks;
        this.session = session;
        this.generation = generation;
        this.key = null;
    }

    @Override
    public final void run() {
        if (this.kind == 2) {
            this.bridge.runOnMainThread(new SubtitleTracksAction(this.session, this.generation, audioTracks(this.tracks), this.bridge));
        } else {
            this.bridge.runOnMainThread(new AvailableTracksAction(this.session, this.generation, this.bridge, this.key, qualities(this.tracks)));
        }
    }

    /**
     * Every track of the video groups (type 2), with id "group:index".
     */
    public static QualityTracks qualities(j0.G0_2 tracks) {
        ArrayList qualities = new ArrayList();
        LinkedHashMap byId = new LinkedHashMap();
        int groupIndex = 0;
        for (Object item : tracks.a) {
            j0.F0_2 group = (j0.F0_2) item;
            if (group.b.c == 2) {
                for (int index = 0; index < group.a; index++) {
                    j0.p_2 format = group.a(index);
                    String id = groupIndex + ":" + index;
                    String label = format.k != null ? format.k : format.n;
                    String codecs = label != null ? StringsKt.trim(label).toString().toLowerCase(Locale.ROOT) : null;
                    qualities.add(new VideoQuality(id, positive(format.u), positive(format.v_3), positive(format.j), codecs == null || codecs.length() == 0 ? null : codecs));
                    byId.put(id, new QualityOverride(group.b, index));
                }
            }
            groupIndex++;
        }
        return new QualityTracks(qualities, byId);
    }

    /**
     * Every track of the audio groups (type 1), with id "group:index", then an "off" entry when
     * there is any audio.
     */
    public static AudioTracks audioTracks(j0.G0_2 tracks) {
        ArrayList list = new ArrayList();
        LinkedHashMap byId = new LinkedHashMap();
        int groupIndex = 0;
        for (Object item : tracks.a) {
            j0.F0_2 group = (j0.F0_2) item;
            if (group.b.c == 1) {
                for (int index = 0; index < group.a; index++) {
                    j0.p_2 format = group.a(index);
                    String id = groupIndex + ":" + index;
                    list.add(new AudioTrack(id, format.b, B2.b_2.x(format.d), B2.b_2.w(format.k != null ? format.k : format.n),
                        positive(format.F), positive(format.G), positive(format.j), Boolean.valueOf((format.e & 1) != 0), false));
                    byId.put(id, new AudioTrackOverride(group.b, index));
                }
            }
            groupIndex++;
        }
        if (!list.isEmpty()) {
            list.add(new AudioTrack("off", null, null, null, null, null, null, Boolean.FALSE, true));
        }
        return new AudioTracks(list, byId);
    }

    private static Integer positive(int value) {
        return value > 0 ? Integer.valueOf(value) : null;
    }
}
