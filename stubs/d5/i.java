package d5;

/** Stand-in for Kotlin's Unit under build B's obfuscated name: d5.i.a is m4.i_2.a. */
public final class i extends m4.i_2 {
    private i() {
    }
}
