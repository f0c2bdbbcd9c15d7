package j0;

/** Stand-in for a media item's DRM configuration; the stand-in player plays no protected content. */
public final class A_2 {
    public A_2(z_2 builder) {
    }
}
