package j0;

import android.net.Uri;

import java.util.UUID;

/** Stand-in for the builder of a media item's DRM configuration: a the scheme, b the license URI. */
public final class z_2 {
    public UUID a;
    public Uri b;
}
