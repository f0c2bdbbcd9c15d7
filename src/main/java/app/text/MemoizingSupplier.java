package app.text;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Supplier that asks its delegate once and caches the returned value.
 */
public final class MemoizingSupplier implements ValueSupplier, Serializable {
  public final ValueSupplier delegate;
  public transient volatile boolean initialized;
  // "value" does not need to be volatile; visibility piggy-backs
  // on volatile read of "initialized".
  public transient Object value;
  public transient Object lock = new Object();

  public MemoizingSupplier(ValueSupplier delegate) {
    this.delegate = delegate;
  }

  @Override public final Object get() {
    // A 2-field variant of Double Checked Locking.
    if (!initialized) {
      synchronized (lock) {
        if (!initialized) {
          // value is written before the volatile initialized, so a thread that reads true also
          // sees value. If get throws, initialized stays false and the next call retries; a null
          // result is cached like any other.
          Object t = delegate.get();
          value = t;
          initialized = true;
          return t;
        }
      }
    }
    return value;
  }

  // The transient lock is not restored by deserialization, so a copy makes its own.
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    lock = new Object();
  }

  @Override public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Suppliers.memoize(");
    if (initialized) {
      sb.append("<supplier that returned ").append(value).append(">");
    } else {
      sb.append(delegate);
    }
    sb.append(")");
    return sb.toString();
  }
}
