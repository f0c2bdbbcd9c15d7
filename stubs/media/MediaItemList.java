package media;

/** Stand-in for the media player's media item: the URI to play. */
public class MediaItemList {
    public final String uri;

    public MediaItemList(String uri) {
        this.uri = uri;
    }

    public static MediaItemList fromUri(String uri) {
        return new MediaItemList(uri);
    }
}
