package j0;

import android.net.Uri;

/** Stand-in for the media player's media metadata: title, subtitle, artwork; K is the empty one. */
public final class K_2 {
    public static final K_2 K = new K_2(null, null, null);

    public final CharSequence title;
    public final CharSequence subtitle;
    public final Uri artworkUri;

    public K_2(CharSequence title, CharSequence subtitle, Uri artworkUri) {
        this.title = title;
        this.subtitle = subtitle;
        this.artworkUri = artworkUri;
    }
}
