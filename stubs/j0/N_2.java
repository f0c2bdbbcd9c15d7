package j0;

/** Stand-in for the media player's MIME type helpers: l tells a video MIME type. */
public final class N_2 {
    public static boolean l(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
