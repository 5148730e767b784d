/*
 * Supplies the Python backend to the dependency graph from providers of the application context
 * and the call coordinator. get caches nothing: each call reads both providers and asks the module
 * again.
 */
package network.columba.app.rns.host;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import network.columba.app.rns.backend.py.ChaquopyRnsBackend;
import tech.torlando.lxst.core.CallCoordinator;

public final class HostBackendModule_ProvideChaquopyRnsBackendFactory implements Factory<ChaquopyRnsBackend> {
  private final Provider<Context> contextProvider;

  private final Provider<CallCoordinator> callCoordinatorProvider;

  private HostBackendModule_ProvideChaquopyRnsBackendFactory(Provider<Context> contextProvider, Provider<CallCoordinator> callCoordinatorProvider) {
    this.contextProvider = contextProvider;
    this.callCoordinatorProvider = callCoordinatorProvider;
  }

  @Override
  public ChaquopyRnsBackend get() {
    return provideChaquopyRnsBackend(contextProvider.get(), callCoordinatorProvider.get());
  }

  public static HostBackendModule_ProvideChaquopyRnsBackendFactory create(Provider<Context> contextProvider, Provider<CallCoordinator> callCoordinatorProvider) {
    return new HostBackendModule_ProvideChaquopyRnsBackendFactory(contextProvider, callCoordinatorProvider);
  }

  /**
   * Takes ready values, so the graph can build the backend without providers; a null from the
   * module raises an exception instead of yielding a null backend.
   */
  public static ChaquopyRnsBackend provideChaquopyRnsBackend(Context context, CallCoordinator callCoordinator) {
    return Preconditions.checkNotNullFromProvides(HostBackendModule.INSTANCE.provideChaquopyRnsBackend(context, callCoordinator));
  }
}
