package b0;

/** Stand-in for the media player's analytics listener: i the audio input format changed, j the video one. */
public interface b_2 {
    default void i(a_2 eventTime, T.p_2 format) {
    }

    default void j(a_2 eventTime, T.p_2 format) {
    }
}
