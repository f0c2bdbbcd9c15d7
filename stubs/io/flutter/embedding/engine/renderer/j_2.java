package io.flutter.embedding.engine.renderer;

/** Stand-in for the Flutter engine's texture registry under a second name. */
public final class j_2 extends j {
}
