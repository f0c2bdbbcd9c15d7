package android.support.v4.media.session;

import gartenia.player.pigeon.HostApiHolder;

import java.util.Objects;

/**
 * Helpers merged under one name: the gartenia player's Flutter API codec (build A's spelling) and
 * the equality its messages use, and the media library's argument check.
 */
public final class b_2 {
    public static X3.m_2 i() {
        return (X3.m_2) HostApiHolder.codec.getValue();
    }

    /** Messages compare their toList lists, whose lists and maps compare element by element. */
    public static boolean z(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static void u(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
