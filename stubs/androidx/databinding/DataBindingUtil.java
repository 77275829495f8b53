/*
 * Stand-in for the databinding runtime's DataBindingUtil (not served; DESIGN.md "Libraries"): inflates a layout and
 * builds its binding through the app's own androidx.databinding.DataBinderMapperImpl.
 * The real runtime refers to DataBinderMapperImpl directly, compiled against a placeholder that its AAR leaves out;
 * a single source tree cannot do that, so the mapper is loaded by name on first use.
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    /** Name of the app's generated mapper class. */
    private static final String MAPPER_CLASS = "androidx.databinding.DataBinderMapperImpl";

    private static DataBinderMapper sMapper;

    private DataBindingUtil() {
    }

    /**
     * Inflates layoutId and returns its binding.
     *
     * @param parent the parent the layout is inflated for (its layout params), or null
     * @param attachToParent whether the inflated root is added to parent
     * @return the binding of the inflated root, or null if layoutId is not a binding layout
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            // inflate returned parent; the layout's root is the child it added.
            int added = parent.getChildCount() - startChildren;
            if (added != 1) {
                throw new IllegalStateException("Layout " + layoutId + " added " + added
                        + " roots to its parent; multi-root (<merge>) binding layouts are not supported");
            }
            view = parent.getChildAt(startChildren);
        }
        return bind(null, view, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) mapper().getDataBinder(bindingComponent, root, layoutId);
    }

    private static synchronized DataBinderMapper mapper() {
        if (sMapper == null) {
            try {
                Class<?> cls = Class.forName(MAPPER_CLASS, true, DataBindingUtil.class.getClassLoader());
                sMapper = (DataBinderMapper) cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("The app's " + MAPPER_CLASS + " could not be created", e);
            }
        }
        return sMapper;
    }
}
