package E1;

/** Stand-in for Kotlin's NoWhenBranchMatchedException under build B's name (A2.n_2). */
public final class c_2 extends A2.n_2 {
}
