package m4;

/**
 * Stand-in for Kotlin's Unit under an obfuscated name (build A); callers use it as a type, and
 * kotlin.Unit is final, so this is its own single value a. d5.i is build B's spelling.
 */
public class i_2 {
    public static final i_2 a = new i_2();

    protected i_2() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
