package j0;

import media.PlayerCommands;

/** Stand-in for the media player's playback error under one of its names: a() is the error code's name. */
public class Q_2 extends PlayerCommands {
    public Q_2(String message, Throwable cause, int errorCode) {
        super(message, cause, errorCode);
    }

    public String a() {
        return getErrorCodeName();
    }
}
