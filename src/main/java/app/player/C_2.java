package app.player;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.text.MemoizingSupplier;

/**
 * A holds, computed once, the largest bitmap size in pixels for media session artwork: the
 * system's media metadata bitmap limit, or the larger screen side where the system has none.
 */
public final class C_2 {
    public static final MemoizingSupplier A = new MemoizingSupplier(() -> {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("config_mediaMetadataBitmapMaxSize", "dimen", "android");
        if (id != 0) {
            return Integer.valueOf(resources.getDimensionPixelSize(id));
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return Integer.valueOf(Math.max(metrics.widthPixels, metrics.heightPixels));
    });
}
