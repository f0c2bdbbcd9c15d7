package Y;

/** Stand-in for the media player's HTTP error of a load under a second name: A is the status (o0.w_2's E). */
public final class x_2 extends o0.w_2 {
    public final int A;

    public x_2(int responseCode, String uri) {
        super(responseCode, uri);
        this.A = responseCode;
    }
}
