package gartenia.player.pigeon;

/**
 * Code, message and details travel together as one error. getMessage returns the message field
 * given here, not any message stored by Throwable.
 */
public final class PigeonException extends Throwable {
    public final String code;
    public final String message;
    public final Object details;

    public PigeonException(String code, String message, Object details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }

    @Override
    public final String getMessage() {
        return message;
    }

    /** The message under the name the Kotlin message handler reads (errorMessage). */
    public final String getErrorMessage() {
        return message;
    }
}
