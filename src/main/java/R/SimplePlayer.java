/*
 * Concrete player built from a variant number; EMPTY holds a LinkedHashMap target.
 */
package R;

public final class SimplePlayer extends BasePlayer {
    public static final SimplePlayer EMPTY = new SimplePlayer(0);

    public SimplePlayer(int variant) {
        super(variant);
    }
}
