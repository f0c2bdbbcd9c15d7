package q0;

/**
 * Stand-in for the media player's own playback error (every error the stand-in player reports): K
 * the type (0 source, 1 renderer), N the format a renderer failed on.
 */
public final class j extends j0.Q_2 {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;

    public final int K;
    public final T.p_2 N;

    public j(String message, Throwable cause, int errorCode, int type, T.p_2 rendererFormat) {
        super(message, cause, errorCode);
        this.K = type;
        this.N = rendererFormat;
    }
}
