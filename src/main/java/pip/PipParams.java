package pip;

import android.app.PictureInPictureParams;
import android.util.Rational;

/**
 * Picture-in-picture params calls (API 26 on) kept apart from their callers.
 */
public final class PipParams {
    public static PictureInPictureParams.Builder newBuilder() {
        return new PictureInPictureParams.Builder();
    }

    public static PictureInPictureParams.Builder setAspectRatio(PictureInPictureParams.Builder builder, Rational aspectRatio) {
        return builder.setAspectRatio(aspectRatio);
    }
}
