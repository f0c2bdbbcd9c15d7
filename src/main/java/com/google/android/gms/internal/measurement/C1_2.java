package com.google.android.gms.internal.measurement;

import gartenia.player.pigeon.HostApiHolder;

/** Hands out the gartenia player's Flutter API codec (build B's spelling). */
public final class C1_2 {
    public static O4.l_2 l() {
        return (O4.l_2) HostApiHolder.codec.getValue();
    }
}
