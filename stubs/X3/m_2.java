package X3;

/** Stand-in for the Flutter engine's message codec under a third name. */
public interface m_2 extends O4.l_2 {
}
