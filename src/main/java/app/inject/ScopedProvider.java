package app.inject;

import provider.ObjectProvider;

/**
 * Adds no methods to ObjectProvider; DoubleCheck.of returns this type.
 */
public interface ScopedProvider extends ObjectProvider {
}
