/*
 * Stand-in for the databinding DataBindingComponent (the databinding compiler generates this interface into each app
 * with a getter per binding-adapter class; the runtime is not served, DESIGN.md "Libraries"). The app has no binding
 * adapters, so the interface has no members: it only types the binding component that ViewDataBinding,
 * DataBinderMapper and DataBindingUtil pass along (always null in this app).
 */
package androidx.databinding;

public interface DataBindingComponent {
}
