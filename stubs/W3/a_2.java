package W3;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the media player's HTTP data source factory: E holds the headers every request carries. */
public final class a_2 {
    public final Q4.b_2 E = new Q4.b_2(new HashMap<String, String>(), 0, null);

    /** The headers as they are now: a snapshot, taken again after a change. */
    @SuppressWarnings("unchecked")
    public Map<String, String> headers() {
        synchronized (E) {
            if (E.D == null) E.D = Collections.unmodifiableMap(new HashMap<>((Map<String, String>) E.y));
            return (Map<String, String>) E.D;
        }
    }
}
