/*
 * Stand-in for the databinding runtime's ViewDataBinding (androidx.databinding:databinding-runtime is not served;
 * DESIGN.md "Libraries"). It has the members the app's generated binding classes (app/binding/*) and their callers
 * use: the constructor, getRoot, mapBindings, setRootTag, requestRebind, executePendingBindings, and the two
 * abstract methods the generated classes override (executeBindings, hasPendingBindings).
 * No binding of the app observes fields, has binding variables or includes a binding layout, so observable fields,
 * setVariable/onFieldChange and included layouts are not part of this stand-in.
 */
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {

    /** Tag prefix the databinding compiler gives a view that carries a binding expression: "binding_<index>". */
    private static final String BINDING_TAG_PREFIX = "binding_";

    /** Tag prefix the databinding compiler gives a layout's root: "layout/<file name>_<index>". */
    private static final String LAYOUT_TAG_PREFIX = "layout";

    /**
     * Root view -> its binding, as setRootTag records it. The real runtime keeps this in the view tag
     * R.id.dataBinding, a resource of its own that this stand-in does not have.
     */
    private static final Map<View, ViewDataBinding> ROOT_BINDINGS = new WeakHashMap<>();

    protected final DataBindingComponent mBindingComponent;

    private final View mRoot;

    /** Bindings are built and rebound on the main thread. */
    private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());

    /** True from requestRebind until the posted rebind runs. */
    private boolean mPendingRebind;

    /** True while executeBindings runs; a rebind requested meanwhile is posted again. */
    private boolean mIsExecutingPendingBindings;

    /** Runs a requested rebind: at once if the root is attached, else when it gets attached. */
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            if (!mRoot.isAttachedToWindow()) {
                mRoot.removeOnAttachStateChangeListener(mRebindOnAttach);
                mRoot.addOnAttachStateChangeListener(mRebindOnAttach);
                return;
            }
            executePendingBindings();
        }
    };

    private final View.OnAttachStateChangeListener mRebindOnAttach = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            v.removeOnAttachStateChangeListener(this);
            mRebindRunnable.run();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    /**
     * @param bindingComponent a DataBindingComponent or null (every binding of the app passes null)
     * @param root the root view of the bound layout
     * @param localFieldCount number of observable local fields; the app's bindings observe none and pass 0
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        if (bindingComponent != null && !(bindingComponent instanceof DataBindingComponent)) {
            throw new IllegalArgumentException("Provided bindingComponent parameter must be an instance of "
                    + "DataBindingComponent.");
        }
        if (localFieldCount != 0) {
            throw new IllegalArgumentException("Observable local fields are not supported by this stand-in: "
                    + localFieldCount);
        }
        this.mBindingComponent = (DataBindingComponent) bindingComponent;
        this.mRoot = root;
    }

    /** Writes the values of the binding expressions into the views; called by executePendingBindings. */
    protected abstract void executeBindings();

    /** True while some change has not been written into the views yet. */
    public abstract boolean hasPendingBindings();

    /** The outermost view of the bound layout. */
    public View getRoot() {
        return mRoot;
    }

    /**
     * Runs executeBindings now if any change is pending. A call made while executeBindings runs is posted again
     * instead of recursing.
     */
    public void executePendingBindings() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /**
     * Schedules executePendingBindings on the main looper. Requests made before the posted rebind runs are
     * merged into it.
     */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mUIThreadHandler.post(mRebindRunnable);
    }

    /** Records this binding as the binding of the root view (read back by mapBindings and getBinding). */
    protected void setRootTag(View view) {
        synchronized (ROOT_BINDINGS) {
            ROOT_BINDINGS.put(view, this);
        }
    }

    /** The binding recorded for the root view by setRootTag, or null. */
    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        synchronized (ROOT_BINDINGS) {
            return ROOT_BINDINGS.get(view);
        }
    }

    /**
     * Walks the view tree under root and returns its views in the slots the generated class expects:
     * - the root, if its tag is "layout/<name>_<n>", goes to slot n (the databinding compiler tags roots "_0");
     * - a view whose tag is "binding_<n>" goes to slot n;
     * - any other view whose id is a key of viewsWithIds goes to the slot that map gives it.
     * A slot keeps the first view found for it (depth first, children in order). A view that is already the root
     * of another binding is skipped with its children. Slots no view matches stay null.
     *
     * @param bindingComponent passed on for included bindings; unused, since no layout of the app includes one
     * @param includes always null here: no layout of the app includes a binding layout
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        boolean isBound = false;
        if (isRoot && tag != null && tag.startsWith(LAYOUT_TAG_PREFIX)) {
            int underscoreIndex = tag.lastIndexOf('_');
            if (underscoreIndex > 0 && isNumeric(tag, underscoreIndex + 1)) {
                int index = Integer.parseInt(tag.substring(underscoreIndex + 1));
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                isBound = true;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)
                && isNumeric(tag, BINDING_TAG_PREFIX.length())) {
            int index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
            if (bindings[index] == null) {
                bindings[index] = view;
            }
            isBound = true;
        }
        if (!isBound) {
            int id = view.getId();
            if (id > 0 && viewsWithIds != null) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** True if s has at least one character from start on and all of them are digits. */
    private static boolean isNumeric(String s, int start) {
        int length = s.length();
        if (length == start) {
            return false;
        }
        for (int i = start; i < length; i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Parameter type of mapBindings for the layouts a binding includes. No layout of the app includes a binding
     * layout, so every generated class passes null; the type cannot be instantiated.
     */
    protected static final class IncludedLayouts {
        private IncludedLayouts() {
        }
    }
}
