package provider;

/**
 * Stand-in for javax.inject.Provider, which R8 renamed and which is not on the app's class path: the
 * one member app.inject.DoubleCheck calls. Library code merged into the app; no job reaches it.
 */
public interface ObjectProvider {
    Object get();
}
