package functions;

/**
 * Stand-in for Kotlin's Function3 (kotlin.jvm.functions): a
 * three-argument function. Kotlin's standard library is not on the class path.
 */
public interface TriFunction {
    Object invoke(Object p1, Object p2, Object p3);
}
