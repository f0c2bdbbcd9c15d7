package gartenia.player.pigeon;

/** Hands out the gartenia player's Flutter API codec. */
public final class FlutterApiCodec {
    public static X3.m_2 get() {
        return (X3.m_2) HostApiHolder.codec.getValue();
    }
}
