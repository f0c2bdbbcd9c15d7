package Y;

/** Stand-in for the media session's bitmap loader, built from a U.f_2; the stand-in session loads no artwork. */
public final class j_2 {
    public final int maximumOutputDimension;

    public j_2(U.f_2 builder) {
        this.maximumOutputDimension = builder.a;
    }
}
