package d5;

/** Stand-in for Kotlin's Result under a second name; a is m4.f_2.a (exceptionOrNull). */
public final class f_2 extends m4.f_2 {
}
