package callbacks;

import messages.PigeonApi;
import messages.PlayerHandle;
import video.PlayerManager;

/**
 * One class for small roles picked by kind. Kind 2 serves the VAST player's host API with the
 * player manager it holds.
 */
public class ImageDecoderBase implements PigeonApi {
    public final int kind;
    public final Object target;

    public ImageDecoderBase(int kind, Object target) {
        this.kind = kind;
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
