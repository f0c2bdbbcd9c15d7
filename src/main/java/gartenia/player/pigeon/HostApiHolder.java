package gartenia.player.pigeon;

import com.google.android.gms.internal.measurement.g2_2;

public final class HostApiHolder {
    public static final d5.g_2 codec = g2_2.J(new unnamed.LazyInitializer(5));
    public final O4.f_2 binaryMessenger;
    public final String messageChannelSuffix;

    /**
     * messageChannelSuffix is always empty from this constructor.
     */
    public HostApiHolder(O4.f_2 binaryMessenger) {
        q5.g_2.e(binaryMessenger, "binaryMessenger");
        this.binaryMessenger = binaryMessenger;
        this.messageChannelSuffix = "";
    }
}
