package K3;

import com.google.android.gms.internal.measurement.K1_2;

import kotlin.jvm.functions.Function0;

/**
 * A deferred release of a media session holder (StateUpdateAction passes kind 3, the only kind).
 */
public final class a_2 implements Function0 {
    public final Object target;

    public a_2(int kind, Object target) {
        this.target = target;
    }

    @Override
    public final Object invoke() {
        ((K1_2) this.target).g();
        return m4.i_2.a;
    }
}
