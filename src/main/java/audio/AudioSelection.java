package audio;

/**
 * How the audio track is chosen: AutoAudioSelection, OffAudioSelection (audio disabled) or
 * SpecificAudioSelection (one track by id).
 */
public interface AudioSelection {
}
