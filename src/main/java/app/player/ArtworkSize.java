package app.player;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.text.MemoizingSupplier;

/**
 * MAX_BITMAP_SIZE holds, computed once, the largest bitmap size in pixels for media session artwork: the
 * system's media metadata bitmap limit, or the larger screen side where the system has none.
 */
public final class ArtworkSize {
    public static final MemoizingSupplier MAX_BITMAP_SIZE = new MemoizingSupplier(() -> {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("config_mediaMetadataBitmapMaxSize", "dimen", "android");
        if (id != 0) {
            return Integer.valueOf(resources.getDimensionPixelSize(id));
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return Integer.valueOf(Math.max(metrics.widthPixels, metrics.heightPixels));
    });
}
