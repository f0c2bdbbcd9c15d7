package d5;

/** Stand-in for Kotlin's Lazy under build B's obfuscated name; see m4.g_2. */
public interface g_2 extends m4.g_2 {
}
