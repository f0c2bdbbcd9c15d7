package j0;

/** Stand-in for a media item's request metadata: d is the empty one. */
public final class E_2 {
    public static final E_2 d = new E_2();
}
