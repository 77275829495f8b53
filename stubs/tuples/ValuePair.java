package tuples;

/**
 * Stand-in for kotlin.Pair (SwitchFunction kind 11). Kotlin's
 * standard library is not on the class path. Not reached by any job.
 */
public final class ValuePair {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
