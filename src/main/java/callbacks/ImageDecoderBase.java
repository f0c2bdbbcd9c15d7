package callbacks;

import messages.PigeonApi;
import messages.PlayerHandle;
import video.PlayerManager;

/**
 * Serves the VAST player's host API with the player manager it holds (VideoPlayerPlugin passes
 * kind 2, the only kind).
 */
public class ImageDecoderBase implements PigeonApi {
    public final Object target;

    public ImageDecoderBase(int kind, Object target) {
        this.target = target;
    }

    @Override
    public PlayerHandle create(String url, boolean autoPlay) {
        return ((PlayerManager) target).create(url, autoPlay);
    }

    @Override
    public void dispose() {
        ((PlayerManager) target).dispose();
    }
}
