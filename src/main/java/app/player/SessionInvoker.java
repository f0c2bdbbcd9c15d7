/*
 * Adds the stored media items for a controller through the session core. Every kind takes the same
 * path: it wraps the list and returns whatever onAddMediaItems returns.
 */
package app.player;

import collect.MediaItems;
import media.MediaItemList;

public final class SessionInvoker implements ControllerTask {
    public final int kind;
    public final MediaItemList mediaItemList;

    @Override
    public final Object execute(SessionCore session, ControllerHandle cc, int seq) {
        switch (this.kind) {
            case 0:
                return session.onAddMediaItems(cc, MediaItems.wrap(this.mediaItemList));
            case 1:
                return session.onAddMediaItems(cc, MediaItems.wrap(this.mediaItemList));
            default:
                return session.onAddMediaItems(cc, MediaItems.wrap(this.mediaItemList));
        }
    }

    public SessionInvoker(int i, MediaItemList mediaItemList) {
        this.kind = i;
        this.mediaItemList = mediaItemList;
    }
}
