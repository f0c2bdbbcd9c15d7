package n0;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import A0.C0_2;

import j0.A0_2;
import j0.B0_2;

/**
 * Stand-in for the builder of the track selector's parameters (one of its names; the selector hands
 * out D0.k_2 ones, which add the second names): size and bitrate limits, overrides per track group
 * and per renderer, disabled track types. h clears the overrides of a track type, m disables or
 * enables a track type. K and P are two adaptiveness flags the stand-in keeps; it plays one format
 * per type, so its selection does not read them.
 */
public class i_2 {
    public int maxVideoWidth = Integer.MAX_VALUE;
    public int maxVideoHeight = Integer.MAX_VALUE;
    public int maxVideoBitrate = Integer.MAX_VALUE;
    public final Set<Integer> disabledTrackTypes = new HashSet<>();
    public final Map<A0_2, B0_2> overrides = new HashMap<>();
    public final Map<Integer, C0_2> rendererGroups = new HashMap<>();
    public final Map<Integer, D0.m_2> selectionOverrides = new HashMap<>();
    public boolean K;
    public boolean P;

    public i_2() {
    }

    public i_2(j_2 parameters) {
        this.maxVideoWidth = parameters.maxVideoWidth;
        this.maxVideoHeight = parameters.maxVideoHeight;
        this.maxVideoBitrate = parameters.maxVideoBitrate;
        this.disabledTrackTypes.addAll(parameters.disabledTrackTypes);
        this.overrides.putAll(parameters.overrides);
        this.rendererGroups.putAll(parameters.rendererGroups);
        this.selectionOverrides.putAll(parameters.selectionOverrides);
    }

    public void h(int trackType) {
        overrides.keySet().removeIf(group -> group.c == trackType);
    }

    public void m(int trackType, boolean disabled) {
        if (disabled) disabledTrackTypes.add(trackType);
        else disabledTrackTypes.remove(trackType);
    }

    public void setMaxVideoSize(int maxVideoWidth, int maxVideoHeight) {
        this.maxVideoWidth = maxVideoWidth;
        this.maxVideoHeight = maxVideoHeight;
    }

    public void setMaxVideoBitrate(int maxVideoBitrate) {
        this.maxVideoBitrate = maxVideoBitrate;
    }
}
