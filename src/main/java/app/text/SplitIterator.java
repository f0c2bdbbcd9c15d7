/*
 * Splits a character sequence lazily: each `hasNext` that needs a value finds the next separator,
 * trims the chunk and caches it in `next` until `next()` hands it out. Mode 0 treats any single
 * character accepted by the delegate matcher of a `LocaleLabelFormatter` as a separator. Any other
 * mode searches for the literal string `x` of an `l_2` splitter. Trimming and the chunk limit come
 * from the options. `offset` carries the search position between calls, and -1 means nothing
 * follows.
 */
package app.text;

import A0.Q_2;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.text.f_2;
import app.text.j;
import app.text.l_2;
import com.google.common.base.Preconditions;

public final class SplitIterator implements Iterator {
    public int state;
    public String next;
    public final int mode;
    /**
     * Where the next separator search starts, or -1 once the last chunk has been taken.
     */
    public int offset;
    /**
     * Chunks still allowed; when it is 1, the chunk being built absorbs the rest of the sequence.
     */
    public int limit;
    public final SplitStrategy splitter;
    public final j trimmer;
    public final CharSequence sequence;

    /**
     * The trimmer and limit are read from the options' `y` and `x` fields. The mode decides both
     * how the strategy is cast and how separators are found.
     */
    public SplitIterator(final SplitStrategy splitstrategy, Q_2 options, final CharSequence sequence, final int mode) {
        this.mode = mode;
        this.splitter = splitstrategy;
        this.state = 2;
        this.offset = 0;
        this.trimmer = (j)options.y;
        this.limit = options.x;
        this.sequence = sequence;
    }

    @Override
    public final boolean hasNext() {
        // State 4 is set only while a chunk is being computed, so seeing it here throws
        // `IllegalStateException` instead of recomputing.
        Preconditions.checkState(this.state != 4);
        // The state is mapped through `v.h_2.c` first. Only the default branch computes a chunk;
        // the other branches answer from state already held.
        switch (v.h_2.c(this.state)) {
            default: {
                this.state = 4;
                int start = this.offset;
                String result;
                while (true) {
                    int separatorStart = this.offset;
                    // The previous chunk ran to the end of the input, so iteration finishes with
                    // state 3 and a null `next`.
                    if (separatorStart == -1) {
                        this.state = 3;
                        result = null;
                        break;
                    }
                    // Find the start of the next separator, or -1 when there is none
                    search:
                    switch (this.mode) {
                        // Naive substring search that tries each start up to `length - x.length()`
                        // and moves one position on the first mismatch. For example, ", " in "a,
                        // b" is found at 1.
                        default: {
                            final l_2 strategy = (l_2)this.splitter;
                            final int length = strategy.x.length();
                            final CharSequence chars = this.sequence;
                            final int last = chars.length() - length;
                            positions:
                            while (separatorStart <= last) {
                                for (int k = 0; k < length; k++) {
                                    if (chars.charAt(k + separatorStart) != strategy.x.charAt(k)) {
                                        separatorStart++;
                                        continue positions;
                                    }
                                }
                                break search;
                            }
                            separatorStart = -1;
                            break;
                        }
                        // Returns the index of the first character from the current offset that
                        // the matcher accepts.
                        case 0: {
                            final f_2 matcher = (f_2)((LocaleLabelFormatter)this.splitter).delegate;
                            final CharSequence chars = this.sequence;
                            final int length = chars.length();
                            android.support.v4.media.session.b_2.r(separatorStart, length);
                            for (; separatorStart < length; separatorStart++) {
                                if (matcher.c(chars.charAt(separatorStart))) {
                                    break search;
                                }
                            }
                            separatorStart = -1;
                            break;
                        }
                    }
                    final CharSequence sequence = this.sequence;
                    // With no separator left, the chunk runs to the end of the sequence.
                    if (separatorStart == -1) {
                        separatorStart = sequence.length();
                        this.offset = -1;
                    }
                    else {
                        switch (this.mode) {
                            default: {
                                // The next search starts just past the whole separator string.
                                this.offset = separatorStart + ((l_2)this.splitter).x.length();
                                break;
                            }
                            case 0: {
                                this.offset = separatorStart + 1;
                                break;
                            }
                        }
                    }
                    final int offset = this.offset;
                    // Only a zero-length literal separator can land here, since a character
                    // separator always moves the offset past start. Stepping one character avoids
                    // an endless loop, and stepping past the end finishes the iteration.
                    if (offset == start) {
                        // Empty match at the current position: advance and search again
                        this.offset = offset + 1;
                        if (offset + 1 > sequence.length()) {
                            this.offset = -1;
                        }
                        continue;
                    }
                    // Leading and trailing trimmed characters are dropped, so a chunk can end up
                    // empty; for example, "a,,b" split on ',' gives "a", "" and "b".
                    while (start < separatorStart && this.trimmer.c(sequence.charAt(start))) {
                        ++start;
                    }
                    int end = separatorStart;
                    while (end > start && this.trimmer.c(sequence.charAt(end - 1))) {
                        --end;
                    }
                    final int limit = this.limit;
                    // For example, a limit of 2 on "a,b,c" yields "a", then "b,c". That second
                    // chunk's end is trimmed again because it now reaches the sequence end.
                    if (limit == 1) {
                        // Last allowed chunk takes the rest of the sequence
                        end = sequence.length();
                        this.offset = -1;
                        while (end > start && this.trimmer.c(sequence.charAt(end - 1))) {
                            --end;
                        }
                    }
                    else {
                        this.limit = limit - 1;
                    }
                    result = sequence.subSequence(start, end).toString();
                    break;
                }
                this.next = result;
                // State 3 comes only from the exhausted branch above.
                if (this.state == 3) {
                    return false;
                }
                this.state = 1;
                return true;
            }
            case 2: {
                return false;
            }
            case 0: {
                return true;
            }
        }
    }

    @Override
    public final Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        }
        // Restores the constructor's starting state and clears the cache, so the returned chunk is
        // no longer held here.
        this.state = 2;
        final String next = this.next;
        this.next = null;
        return next;
    }

    @Override
    public final void remove() {
        // Chunks are computed from the sequence, so there is nothing to remove.
        throw new UnsupportedOperationException();
    }
}
