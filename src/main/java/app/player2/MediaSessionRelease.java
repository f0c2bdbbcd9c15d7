package app.player2;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A deferred release of a media session holder (StateUpdateAction passes kind 3, the only kind).
 */
public final class MediaSessionRelease implements Function0 {
    public final Object target;

    public MediaSessionRelease(int kind, Object target) {
        this.target = target;
    }

    @Override
    public final Object invoke() {
        ((MediaSessionHolder) this.target).release();
        return Unit.INSTANCE;
    }
}
