/*
 * Stand-in for the databinding runtime's DataBinderMapper (not served; DESIGN.md "Libraries"): the base class of the
 * app's own androidx.databinding.DataBinderMapperImpl, which maps a layout id to the binding class built for that
 * layout. DataBindingUtil delegates to it. Only the single-root lookup is here; no layout of the app is a <merge>
 * with several roots.
 */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    /**
     * @param bindingComponent the binding component to hand to the binding (null in this app)
     * @param view the inflated root of the layout
     * @param layoutId the layout's resource id
     * @return the binding for that layout, or null if the layout is not a binding layout
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
