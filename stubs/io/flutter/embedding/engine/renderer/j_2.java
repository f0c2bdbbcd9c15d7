package io.flutter.embedding.engine.renderer;

/** Stand-in for the Flutter engine's texture registry under build A's name. */
public final class j_2 extends j {
}
