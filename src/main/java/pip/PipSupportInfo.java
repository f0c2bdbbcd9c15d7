package pip;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the device and the activity allow for picture-in-picture: supported (the platform has it),
 * available (this activity may enter it), active (it is in it now), the reason when it is not
 * available, and the auto-enter flag of the session.
 */
public final class PipSupportInfo {
    public final boolean supported;
    public final boolean available;
    public final boolean active;
    public final boolean autoEnterEnabled;
    public final String reason;

    public PipSupportInfo(boolean supported, boolean available, boolean active, boolean autoEnterEnabled, String reason) {
        this.supported = supported;
        this.available = available;
        this.active = active;
        this.autoEnterEnabled = autoEnterEnabled;
        this.reason = reason;
    }

    /**
     * The state as sent in onPictureInPictureChanged and as error details.
     */
    public final Map details() {
        Map map = new LinkedHashMap();
        map.put("supported", supported);
        map.put("available", available);
        map.put("active", active);
        map.put("autoEnterEnabled", autoEnterEnabled);
        map.put("reason", reason);
        return map;
    }
}
