package holders;

/**
 * The movie grid adapter's host (RealmVodAdapter.host): MoviesFragment keeps itself here, with
 * kind 13, so the grid's click, focus and long-press listeners and MoviesReloadTask reach the fragment
 * through target. Nothing branches on kind.
 */
public final class CallbackHolder {
    public final int kind;
    public final Object target;

    public CallbackHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
