package functions;

/**
 * Stand-in for Kotlin's Function2 (kotlin.jvm.functions): a
 * two-argument function. Kotlin's standard library is not on the class path. The option lists
 * (CheckableAdapter, OptionAdapter, MixedItemAdapter's check list, PlayerEpisodeAdapter) call it with
 * (position or item, Boolean or position).
 */
public interface BinaryFunction {
    Object invoke(Object p1, Object p2);
}
