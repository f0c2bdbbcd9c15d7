package j0;

import android.net.Uri;

import java.util.List;

/**
 * Stand-in for a media item's local configuration: the URI the stand-in player reads.
 * It plays no DRM, ads, stream keys, subtitles or images, so it keeps nothing of them.
 */
public final class D_2 {
    public final Uri uri;

    public D_2(Uri uri, String mimeType, A_2 drmConfiguration, Object adsConfiguration, List streamKeys,
               String customCacheKey, List subtitleConfigurations, long imageDurationMs) {
        this.uri = uri;
    }
}
