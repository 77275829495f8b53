/*
 * Handles a Boolean focus flag from a poster row. Kind 0 passes it to the owning
 * HomeCategoryAdapter's focusCallback, any other kind ignores it, and invoke always returns null.
 */
package home;

import callbacks.ValueCallback;

public final class PosterFocusCallback implements ValueCallback {
    public final int kind;
    public final HomeCategoryAdapter adapter;

    public PosterFocusCallback(HomeCategoryAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean isFocused = (Boolean) obj;
        switch (this.kind) {
            case 0:
                adapter.focusCallback.invoke(isFocused);
                break;

            default:
                adapter.selectCallback.getClass();
                break;
        }
        return null;
    }
}
