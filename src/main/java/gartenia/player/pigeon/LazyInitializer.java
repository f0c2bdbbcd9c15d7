package gartenia.player.pigeon;

import kotlin.jvm.functions.Function0;

/**
 * First value of the gartenia player's lazy codecs: kind 5 for the Flutter API (HostApiHolder),
 * kind 6 for the host API (PlayerHostApi). Both are the one PlayerCodec.
 */
public final class LazyInitializer implements Function0 {

    public LazyInitializer(int kind) {
    }

    @Override
    public final Object invoke() {
        return PlayerCodec.INSTANCE;
    }
}
