package Y;

import android.content.Context;

/** Stand-in for the media session's bitmap loader, built from a U.f_2; the stand-in session loads no artwork. */
public final class j_2 {
    public final Context context;
    public final int maximumOutputDimension;
    public final boolean makeShared;

    public j_2(U.f_2 builder) {
        this.context = builder.c;
        this.maximumOutputDimension = builder.a;
        this.makeShared = builder.b;
    }
}
