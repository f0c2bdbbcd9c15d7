package a0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import media.MediaItemList;
import media.PlayerEvents;

import playback.PlayerEngineBuilder;

import q0.z_2;

/**
 * Stand-in for the media player under its other names: the player to create. It adds to q0.z_2
 * (the names the two share) its own ones, each handing on to PlayerEngine: q0 and r0 the
 * played video and audio formats, I0 the released flag, V_3 the handler of audio becoming noisy,
 * P the analytics collector (P.f.e removes an analytics listener).
 */
public class B_2 extends z_2 {
    public T.p_2 q0;
    public T.p_2 r0;
    public boolean I0;
    public final NoisyAudio V_3 = new NoisyAudio();
    public final AnalyticsCollector P = new AnalyticsCollector();

    public B_2(PlayerEngineBuilder builder) {
        super(builder);
    }

    @Override
    protected void setFormats(T.p_2 video, T.p_2 audio) {
        super.setFormats(video, audio);
        this.q0 = video;
        this.r0 = audio;
    }

    @Override
    public void release() {
        V_3.d(false);
        super.release();
        I0 = true;
    }

    /** getCurrentTracks */
    public T.K0_2 L() {
        return getCurrentTracks();
    }

    /** setRepeatMode */
    public void T(int repeatMode) {
        setRepeatMode(repeatMode);
    }

    /** removeListener */
    public void V0(PlayerEvents listener) {
        removeListener(listener);
    }

    /** setPlaybackSpeed */
    public void b(float speed) {
        setPlaybackSpeed(speed);
    }

    /** setMediaItem(item, startPositionMs) */
    public void s(MediaItemList item, long startPositionMs) {
        setMediaItem(item, startPositionMs);
    }

    /** While enabled (d), audio becoming noisy (headphones unplugged) pauses the player. */
    public final class NoisyAudio extends BroadcastReceiver {
        public boolean enabled;

        public void d(boolean enabled) {
            if (enabled == this.enabled) return;
            this.enabled = enabled;
            if (!enabled) {
                context.unregisterReceiver(this);
            } else if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(this, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY),
                        Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (enabled) setPlayWhenReady(false);
        }
    }

    /** The analytics collector: f holds its listeners. */
    public final class AnalyticsCollector {
        public final ListenerSet f = new ListenerSet();
    }

    /** The collector's listener set: e removes a listener. */
    public final class ListenerSet {
        public void e(b0.b_2 listener) {
            removeAnalyticsListener(listener);
        }
    }
}
