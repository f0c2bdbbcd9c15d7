package gartenia.player.pigeon;

/**
 * How a source value is read: NETWORK parses it as a URI, FILE takes it as a file path.
 */
public enum SourceType {
    NETWORK,
    FILE
}
