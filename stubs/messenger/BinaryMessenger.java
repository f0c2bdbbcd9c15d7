package messenger;

/** Stand-in for the Flutter engine's binary messenger under the embedding's readable name. */
public interface BinaryMessenger extends O4.f_2 {
}
