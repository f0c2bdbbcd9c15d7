package io.sentry.android.replay.screenshot;

import android.app.PictureInPictureParams;
import android.util.Rational;

/**
 * Picture-in-picture params calls (API 26 on) kept apart from their callers.
 */
public final class a_2 {
    public static PictureInPictureParams.Builder b() {
        return new PictureInPictureParams.Builder();
    }

    public static PictureInPictureParams.Builder g(PictureInPictureParams.Builder builder, Rational aspectRatio) {
        return builder.setAspectRatio(aspectRatio);
    }
}
