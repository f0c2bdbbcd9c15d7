package Q4;

/**
 * Stand-in for the media player's HTTP request properties (y the header map, D its snapshot, which
 * a change clears; guarded by the object's lock). The same class holds two values for the
 * display-mode decision (y the decision, D the base mode).
 */
public final class b_2 {
    public Object y;
    public Object D;

    public b_2(Object y, int kind, Object D) {
        this.y = y;
        this.D = D;
    }
}
