/*
 * Supplies the network transport to the dependency graph from a provider of the Python backend.
 * get resolves the backend only when called and holds no instance of its own, so each get asks the
 * module anew.
 */
package network.columba.app.rns.host;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import network.columba.app.rns.backend.py.ChaquopyRnsBackend;

public final class HostBackendModule_ProvidePythonNetworkTransportFactory implements Factory<PythonNetworkTransport> {
  private final Provider<ChaquopyRnsBackend> backendProvider;

  private HostBackendModule_ProvidePythonNetworkTransportFactory(Provider<ChaquopyRnsBackend> backendProvider) {
    this.backendProvider = backendProvider;
  }

  @Override
  public PythonNetworkTransport get() {
    return providePythonNetworkTransport(backendProvider.get());
  }

  public static HostBackendModule_ProvidePythonNetworkTransportFactory create(Provider<ChaquopyRnsBackend> backendProvider) {
    return new HostBackendModule_ProvidePythonNetworkTransportFactory(backendProvider);
  }

  /**
   * A null from the module raises an exception.
   */
  public static PythonNetworkTransport providePythonNetworkTransport(ChaquopyRnsBackend backend) {
    return Preconditions.checkNotNullFromProvides(HostBackendModule.INSTANCE.providePythonNetworkTransport(backend));
  }
}
