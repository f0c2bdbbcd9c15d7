package j0;

import media.TrackConfig;

/** Stand-in for the media player's audio attributes under one of its names: a is the default ones. */
public final class d_2 extends TrackConfig {
    public static final d_2 a = new d_2();

    private d_2() {
        super(0, 0, 1, 1, 0, false, false);
    }
}
