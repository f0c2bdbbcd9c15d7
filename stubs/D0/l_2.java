package D0;

/** Stand-in for the track selector's parameters under a second name (n0.j_2). */
public final class l_2 extends n0.j_2 {
    public l_2(k_2 builder) {
        super(builder);
    }
}
