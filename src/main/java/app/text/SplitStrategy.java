/*
 * Produces an iterator over the pieces of a sequence, as configured by its options.
 */
package app.text;

import A0.Q_2;

import java.util.Iterator;

public interface SplitStrategy
{
    Iterator iterator(final Q_2 splitter, final CharSequence sequence);
}
