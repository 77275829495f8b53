package app.inject;

import provider.ObjectProvider;

/**
 * Stand-in for the javax.inject.Provider that dagger.internal.DoubleCheck wraps (app.inject.DoubleCheck
 * is that class merged into the app). Library code; no job reaches it.
 */
public interface DelegateProvider extends ObjectProvider {
}
