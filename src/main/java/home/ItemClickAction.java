package home;

import kotlin.jvm.functions.Function3;

import iptv.smarters.player.models.BaseModel;

/**
 * Carries the category row position, so each poster click reports both the row and the column to
 * the click handler.
 */
public final class ItemClickAction implements Function3 {
    public final HomeCategoryAdapter adapter;
    public final int position;

    public ItemClickAction(HomeCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The casts fix the argument order to index, clicked flag (false for a focus), then model.
        Integer horizontalIndex = (Integer) obj;
        Boolean clicked = (Boolean) obj2;
        BaseModel selectedItem = (BaseModel) obj3;

        adapter.clickHandler.handleChannelEvent(position, horizontalIndex, clicked, selectedItem);
        return null;
    }
}
