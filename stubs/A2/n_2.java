package A2;

/** Stand-in for Kotlin's NoWhenBranchMatchedException under build A's name. */
public class n_2 extends kotlin.NoWhenBranchMatchedException {
}
