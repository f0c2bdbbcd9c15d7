package U;

import android.content.Context;

/** Stand-in for the builder of the media session's bitmap loader: c the context, a the largest size (-1: none), b share bitmaps. */
public final class f_2 {
    public Context c;
    public int a = -1;
    public boolean b;
}
