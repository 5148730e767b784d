/*
 * Supplies the stack bundle as RnsBackend from providers of the Python backend and the call
 * manager, which the module wraps in a LocalRnsBackend. Nothing is cached here, so each get builds
 * a bundle from whatever the providers return.
 */
package network.columba.app.rns.host;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import network.columba.app.rns.api.RnsBackend;
import network.columba.app.rns.backend.py.ChaquopyRnsBackend;

public final class HostBackendModule_ProvideLocalRnsBackendFactory implements Factory<RnsBackend> {
  private final Provider<ChaquopyRnsBackend> backendProvider;

  private final Provider<PythonCallManager> callManagerProvider;

  private HostBackendModule_ProvideLocalRnsBackendFactory(Provider<ChaquopyRnsBackend> backendProvider, Provider<PythonCallManager> callManagerProvider) {
    this.backendProvider = backendProvider;
    this.callManagerProvider = callManagerProvider;
  }

  @Override
  public RnsBackend get() {
    // Reading the providers only inside get puts off building the backend and call manager until
    // the bundle is first asked for.
    return provideLocalRnsBackend(backendProvider.get(), callManagerProvider.get());
  }

  public static HostBackendModule_ProvideLocalRnsBackendFactory create(Provider<ChaquopyRnsBackend> backendProvider, Provider<PythonCallManager> callManagerProvider) {
    return new HostBackendModule_ProvideLocalRnsBackendFactory(backendProvider, callManagerProvider);
  }

  public static RnsBackend provideLocalRnsBackend(ChaquopyRnsBackend backend, PythonCallManager callManager) {
    return Preconditions.checkNotNullFromProvides(HostBackendModule.INSTANCE.provideLocalRnsBackend(backend, callManager));
  }
}
