package callbacks;

/**
 * A step that takes one value, such as a portal reply (null on failure), and returns a result or
 * null.
 */
public interface ValueCallback {
    Object invoke(Object value);
}
