package q5;

/** Stand-in for Kotlin's Intrinsics under build B's obfuscated name: a and e are z4.g_2's. */
public final class g_2 extends z4.g_2 {
}
