package q0;

import media.MediaItemList;

import playback.PlayerEngine;
import playback.PlayerEngineBuilder;

/**
 * Stand-in for the media player under the names that a0.B_2 shares but for the few that
 * it adds; the player to create is an a0.B_2, so it is a z_2 too. Each name hands on to
 * PlayerEngine: u0 and v0 are the played video and audio formats.
 */
public class z_2 extends PlayerEngine {
    public j0.p_2 u0;
    public j0.p_2 v0;

    public z_2(PlayerEngineBuilder builder) {
        super(builder);
    }

    @Override
    protected void setFormats(T.p_2 video, T.p_2 audio) {
        super.setFormats(video, audio);
        this.u0 = video;
        this.v0 = audio;
    }

    /** setPlayWhenReady */
    public void B(boolean playWhenReady) {
        setPlayWhenReady(playWhenReady);
    }

    /** seekTo in the current item, with the player command that asks for it (5). */
    public void C0(long positionMs, int command) {
        seekTo(positionMs);
    }

    /** getBufferedPosition */
    public long H() {
        return getBufferedPosition();
    }

    /** getPlaybackState */
    public int K() {
        return getPlaybackState();
    }

    /** getCurrentTimeline */
    public Timeline Y() {
        return new Timeline(getMediaItemCount());
    }

    /** prepare */
    public void a() {
        prepare();
    }

    /** getPlayWhenReady */
    public boolean h() {
        return getPlayWhenReady();
    }

    /** getCurrentPosition */
    public long h0() {
        return getCurrentPosition();
    }

    /** clearMediaItems */
    public void j0() {
        clearMediaItems();
    }

    /** verifyApplicationThread */
    public void j1() {
        verifyApplicationThread();
    }

    /** setMediaItem(item, startPositionMs) */
    public void t(MediaItemList item, long startPositionMs) {
        setMediaItem(item, startPositionMs);
    }

    /** isPlaying */
    public boolean x0() {
        return isPlaying();
    }

    /** Stand-in for the player's timeline: o is its number of windows, one per media item. */
    public static final class Timeline {
        public final int windowCount;

        public Timeline(int windowCount) {
            this.windowCount = windowCount;
        }

        public int o() {
            return windowCount;
        }
    }
}
