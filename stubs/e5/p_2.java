package e5;

/** Stand-in for Kotlin's EmptyMap under build B's obfuscated name: e5.p_2.x is n4.q_2.x. */
public final class p_2 extends n4.q_2 {
}
