/*
 * Single-method value source; `MemoizingSupplier` wraps one to cache its first result.
 */
package app.text;

public interface ValueSupplier {
    Object get();
}
