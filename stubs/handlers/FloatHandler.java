package handlers;

/**
 * Stand-in for the helper that a Float-taking callback hands its value to. Nothing in the build
 * calls it with more than the value and reads its result, so it takes the value and answers Unit.
 */
public final class FloatHandler {
    public static Object handle(Float value) {
        return kotlin.Unit.INSTANCE;
    }
}
