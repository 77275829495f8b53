package events;

import callbacks.ValueCallback;

/**
 * The Home rows' selection callback (HomeCategoryAdapter.selectCallback, kind 2). The rows only
 * check that it is set (PosterFocusCallback kind 1); focus and clicks go through the row's other
 * callbacks, so a value given here needs no action.
 */
public final class SelectCallback implements ValueCallback {
    public final int kind;

    public SelectCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        return null;
    }
}
