package O4;

/** Stand-in for the Flutter engine's message codec under a second name. */
public interface l_2 extends messaging.MessageCodec {
}
