package audio;

/**
 * The track selector picks the audio track.
 */
public final class AutoAudioSelection implements AudioSelection {
    public static final AutoAudioSelection INSTANCE = new AutoAudioSelection();

    private AutoAudioSelection() {
    }

    @Override
    public final String toString() {
        return "AutoAudioSelection";
    }
}
