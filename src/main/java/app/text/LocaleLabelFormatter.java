/*
 * Collects several unrelated interface implementations that share one untyped delegate field. Each
 * method casts that field to the type it needs, so an instance only supports the methods matching
 * what it was built with. The label methods use it as `Resources`: `formatLocaleLabel` builds a
 * capitalized display-language name, joins it with the feature labels from `buildFeatureLabel`
 * through `joinNonEmpty`, and falls back to the format's own label. `buildTracks` uses it as a
 * `u0.k_2` period and waits for a countdown before assembling and publishing track groups.
 */
package app.text;

import A0.C0_2;
import A0.Q_2;
import A0.r0_2;
import A0.s0_2;

import android.content.res.Resources;
import android.text.TextUtils;

import api.PlayerHostApi;

import j0.A0_2;

import java.util.Iterator;
import java.util.Locale;

import m0.I;

import u3.l0_2;

public final class LocaleLabelFormatter implements SplitStrategy, PlayerHostApi, r0_2, u1.k_2, l0_2, v2.b_2 {
    /**
     * Cast to `Resources`, `t2.c_2`, `t3.k_2` or `u0.k_2` depending on the method, so calling a
     * method whose cast does not match throws `ClassCastException`.
     */
    public Object delegate;

    public LocaleLabelFormatter() {
    }

    public LocaleLabelFormatter(final Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public Iterator iterator(final Q_2 splitter, final CharSequence charSequence) {
        // Mode 0 makes the iterator read this instance's delegate as the per-character separator
        // matcher.
        return new SplitIterator(this, splitter, charSequence, 0);
    }

    @Override
    public void c(final int n) {
        ((t2.c_2)this.delegate).c(n);
    }

    public String formatLocaleLabel(final j0.p_2 format) {
        final String language = format.d;
        final String label = format.b;
        String displayName;
        // An empty language or "und" produces no name, leaving only the feature labels or the
        // fallback label.
        if (!TextUtils.isEmpty((CharSequence)language) && !"und".equals(language)) {
            final Locale forLanguageTag = Locale.forLanguageTag(language);
            final String ignored = I.a;
            // The same display-category locale both renders the name and uppercases it.
            final Locale displayLocale = Locale.getDefault(Locale.Category.DISPLAY);
            displayName = forLanguageTag.getDisplayName(displayLocale);
            if (!TextUtils.isEmpty(displayName)) {
                try {
                    // Uppercases only the first code point, so a surrogate pair stays whole; for
                    // example "anglais" becomes "Anglais". If the offset fails, the name is kept
                    // unchanged.
                    final int offsetByCodePoints = displayName.offsetByCodePoints(0, 1);
                    displayName = displayName.substring(0, offsetByCodePoints).toUpperCase(displayLocale)
                            + displayName.substring(offsetByCodePoints);
                }
                catch (final IndexOutOfBoundsException ex) {}
            }
            else {
                displayName = "";
            }
        }
        else {
            displayName = "";
        }
        // The resource format string is applied only when both parts are non-empty.
        final String joinNonEmpty = this.joinNonEmpty(displayName, this.buildFeatureLabel(format));
        if (TextUtils.isEmpty((CharSequence)joinNonEmpty)) {
            // Used only when neither a language name nor any feature label was produced; an empty
            // or null label gives "".
            return TextUtils.isEmpty((CharSequence)label) ? "" : label;
        }
        return joinNonEmpty;
    }

    @Override
    public void e() {
        ((t2.c_2)this.delegate).e();
    }

    @Override
    public Object f(final Object o, final Object o2) {
        return ((t3.k_2)this.delegate).apply_2(o2);
    }

    /**
     * Each matching flag bit appends one resource string in fixed order, and mask `0x440` matches
     * when either `0x40` or `0x400` is set. For example, flags `0x6` yield the first two strings
     * joined.
     */
    public String buildFeatureLabel(final j0.p_2 format) {
        final Resources resources = (Resources)this.delegate;
        final int flags = format.f;
        String label;
        if ((flags & 0x2) != 0x0) {
            label = resources.getString(2131886209);
        }
        else {
            label = "";
        }
        if ((flags & 0x4) != 0x0) {
            label = this.joinNonEmpty(label, resources.getString(2131886212));
        }
        if ((flags & 0x8) != 0x0) {
            label = this.joinNonEmpty(label, resources.getString(2131886211));
        }
        if ((flags & 0x440) != 0x0) {
            return this.joinNonEmpty(label, resources.getString(2131886210));
        }
        return label;
    }

    /**
     * Skips empty entries. The first non-empty entry becomes the result, and each later one is
     * merged with it through a two-argument format resource, so no resource lookup happens with
     * fewer than two non-empty parts.
     */
    public String joinNonEmpty(final String... array) {
        String result = "";
        for (int i = 0; i < array.length; ++i) {
            final String s2 = array[i];
            if (!s2.isEmpty()) {
                if (TextUtils.isEmpty((CharSequence)result)) {
                    result = s2;
                }
                else {
                    result = ((Resources)this.delegate).getString(2131886205, new Object[] { result, s2 });
                }
            }
        }
        return result;
    }

    @Override
    public void i(final s0_2 source) {
        final u0.k_2 period = (u0.k_2)this.delegate;
        period.R.i(period);
    }

    public void buildTracks() {
        final u0.k_2 period = (u0.k_2)this.delegate;
        // Counts down `period.S`, and only the call that brings it to zero or below builds the
        // tracks; earlier calls return with nothing published.
        --period.S;
        if (period.S > 0) {
            return;
        }
        int trackGroupCount = 0;
        // The first pass sums the group counts so the array is sized exactly. The second pass
        // copies the groups in child order, calling `w()` before each read of `j0_3` as the first
        // pass does.
        for (final u0.q child : period.U) {
            child.w();
            trackGroupCount += child.j0_3.a;
        }
        final A0_2[] trackGroups = new A0_2[trackGroupCount];
        int index = 0;
        for (final u0.q child : period.U) {
            child.w();
            final int groupCount = child.j0_3.a;
            for (int i = 0; i < groupCount; ++i) {
                child.w();
                trackGroups[index] = child.j0_3.a(i);
                ++index;
            }
        }
        period.T = new C0_2(trackGroups);
        // `period.T` is assigned before `R.b` is notified, so the callback sees the finished
        // groups.
        period.R.b(period);
    }
}
