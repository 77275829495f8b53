package callbacks;

import kotlin.jvm.functions.Function2;

/**
 * The listener of a list whose rows only move the selection (CheckableAdapter's String[] menu,
 * kind 1 here, in the custom category order editor): a row choice needs no further action, the
 * adapter's selectedIndex is what the move buttons read.
 */
public final class ItemCallback implements Function2 {
    public final int kind;

    public ItemCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object position, Object checked) {
        return null;
    }
}
