package j0;

import media.MediaItemList;

/**
 * Stand-in for the media player's media item under one of its names: its local configuration gives
 * the URI. It keeps its metadata, which a media session shows.
 */
public final class H_2 extends MediaItemList {
    public final K_2 mediaMetadata;

    public H_2(String mediaId, y_2 clipping, D_2 localConfiguration, C_2 liveConfiguration, K_2 mediaMetadata,
               E_2 requestMetadata) {
        super(localConfiguration == null ? "" : localConfiguration.uri.toString());
        this.mediaMetadata = mediaMetadata;
    }
}
