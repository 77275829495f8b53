package callbacks;

/**
 * A step that takes one value, such as a portal reply (null on failure), and returns a result or
 * null. R8 had kept Kotlin's Function1, whose single method is invoke.
 */
public interface ValueCallback {
    Object invoke(Object value);
}
