/*
 * Declares a single no-argument method that returns an Object on demand.
 */
package callbacks;

public interface Supplier {
    Object get();
}
