package unit;

/**
 * Stand-in for kotlin.Unit: the single value a Kotlin function returns when it returns nothing.
 */
public final class UnitObject {
    public static final UnitObject INSTANCE = new UnitObject();

    private UnitObject() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
