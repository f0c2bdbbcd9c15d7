package audio;

/**
 * Audio is disabled in the track selector.
 */
public final class OffAudioSelection implements AudioSelection {
    public static final OffAudioSelection INSTANCE = new OffAudioSelection();

    private OffAudioSelection() {
    }

    @Override
    public final String toString() {
        return "OffAudioSelection";
    }
}
