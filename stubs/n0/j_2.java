package n0;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import A0.C0_2;

import j0.A0_2;
import j0.B0_2;

/** Stand-in for the track selector's parameters (one of its names; D0.l_2 is the second): what a builder held. */
public class j_2 {
    /**
     * Only these limits and overrides are kept; the library's parameters also hold frame-rate
     * limits, preferred languages and more.
     */
    public final int maxVideoWidth;
    public final int maxVideoHeight;
    public final int maxVideoBitrate;
    public final Set<Integer> disabledTrackTypes;
    public final Map<A0_2, B0_2> overrides;
    public final Map<Integer, C0_2> rendererGroups;
    public final Map<Integer, D0.m_2> selectionOverrides;

    public j_2(i_2 builder) {
        this.maxVideoWidth = builder.maxVideoWidth;
        this.maxVideoHeight = builder.maxVideoHeight;
        this.maxVideoBitrate = builder.maxVideoBitrate;
        this.disabledTrackTypes = Collections.unmodifiableSet(new HashSet<>(builder.disabledTrackTypes));
        this.overrides = Collections.unmodifiableMap(new HashMap<>(builder.overrides));
        this.rendererGroups = Collections.unmodifiableMap(new HashMap<>(builder.rendererGroups));
        this.selectionOverrides = Collections.unmodifiableMap(new HashMap<>(builder.selectionOverrides));
    }
}
