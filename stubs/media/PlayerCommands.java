package media;

/**
 * Stand-in for the media player's playback error: an error code and message, with the load's
 * failure (an HTTP status among them) as its cause.
 */
public class PlayerCommands extends Exception {
    public static final int ERROR_CODE_IO_UNSPECIFIED = 2000;
    public static final int ERROR_CODE_IO_BAD_HTTP_STATUS = 2004;
    public static final int ERROR_CODE_IO_FILE_NOT_FOUND = 2005;
    public static final int ERROR_CODE_PARSING_MANIFEST_MALFORMED = 3002;
    public static final int ERROR_CODE_DECODER_INIT_FAILED = 4001;

    public final int errorCode;

    public PlayerCommands(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Names only these five codes; every other code, even one the library defines and names, gives
     * ERROR_CODE_UNSPECIFIED in this stub.
     */
    public String getErrorCodeName() {
        switch (errorCode) {
            case ERROR_CODE_IO_UNSPECIFIED:
                return "ERROR_CODE_IO_UNSPECIFIED";
            case ERROR_CODE_IO_BAD_HTTP_STATUS:
                return "ERROR_CODE_IO_BAD_HTTP_STATUS";
            case ERROR_CODE_IO_FILE_NOT_FOUND:
                return "ERROR_CODE_IO_FILE_NOT_FOUND";
            case ERROR_CODE_PARSING_MANIFEST_MALFORMED:
                return "ERROR_CODE_PARSING_MANIFEST_MALFORMED";
            case ERROR_CODE_DECODER_INIT_FAILED:
                return "ERROR_CODE_DECODER_INIT_FAILED";
            default:
                return "ERROR_CODE_UNSPECIFIED";
        }
    }
}
