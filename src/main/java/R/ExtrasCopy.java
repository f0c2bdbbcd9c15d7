/*
 * Builds a player whose LinkedHashMap target holds every entry of the given player's map, in the
 * same iteration order.
 */
package R;

import java.util.LinkedHashMap;

import lang.Checks;

public final class ExtrasCopy extends BasePlayer {
    public ExtrasCopy(BasePlayer initialExtras) {
        Checks.requireNonNull(initialExtras, "initialExtras");
        super(0);
        ((LinkedHashMap) this.target).putAll((LinkedHashMap) initialExtras.target);
    }
}
