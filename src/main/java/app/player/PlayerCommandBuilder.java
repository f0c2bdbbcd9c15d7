/*
 * Collects the fields for a ControlButton and builds it, filling in a one-element slot list when
 * none was set.
 */
package app.player;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.L1_2;

import slots.IntList;

public final class PlayerCommandBuilder {
    public RemoteCommand sessionCommand;
    public IntList rating;
    public Object mMediaItem;
    public final int playWhenReady;
    public final Bundle mExtras;
    public int mCommandCode;
    public final boolean enabled;

    public final ControlButton build() {
        RemoteCommand command = this.sessionCommand;
        int i = 1;
        // The inequality holds exactly when one of the two is set: either sessionCommand, or a
        // command code other than -1. A fresh builder has neither.
        L1_2.r("Exactly one of sessionCommand and playerCommand should be set",
                (command == null) != (this.mCommandCode == -1));
        if (this.rating == null) {
            // Default slot derived from the player command
            int i2 = this.mCommandCode;
            if (i2 != 1) {
                if (i2 != 11 && i2 != 7) {
                    i = 6;
                    if (i2 != 6) {
                        if (i2 == 12 || i2 == 9 || i2 == 8) {
                            i = 3;
                        }
                    } else {
                        i = 2;
                    }
                } else {
                    i = 2;
                }
            }
            Object empty = IntList.EMPTY;
            int[] slotValues = {i};
            this.rating = new IntList(slotValues);
        }
        return new ControlButton(this.sessionCommand, this.mCommandCode, this.playWhenReady, this.mExtras, this.enabled, this.rating, this.mMediaItem);
    }

    public PlayerCommandBuilder() {
        this.playWhenReady = 0;
        this.mExtras = Bundle.EMPTY;
        // -1 means that no player command has been set.
        this.mCommandCode = -1;
        this.enabled = true;
    }
}
