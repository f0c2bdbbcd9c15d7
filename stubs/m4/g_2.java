package m4;

/** Stand-in for Kotlin's Lazy under an obfuscated name (build A); hands on to kotlin.Lazy. */
public interface g_2 extends kotlin.Lazy {
}
