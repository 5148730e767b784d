/*
 * Supplies ChatsInterfaceStatusViewModel objects from an InterfaceRepository provider and an
 * RnsTransportAdmin provider. create stores both providers, get reads them in that order and calls
 * newInstance, and newInstance passes the values to the view-model constructor.
 */
package network.columba.app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.repository.InterfaceRepository;
import network.columba.app.rns.api.RnsTransportAdmin;

public final class ChatsInterfaceStatusViewModel_Factory implements Factory<ChatsInterfaceStatusViewModel> {
  private final Provider<InterfaceRepository> interfaceRepositoryProvider;

  private final Provider<RnsTransportAdmin> transportAdminProvider;

  private ChatsInterfaceStatusViewModel_Factory(
      Provider<InterfaceRepository> interfaceRepositoryProvider,
      Provider<RnsTransportAdmin> transportAdminProvider) {
    this.interfaceRepositoryProvider = interfaceRepositoryProvider;
    this.transportAdminProvider = transportAdminProvider;
  }

  @Override
  public ChatsInterfaceStatusViewModel get() {
    // Java evaluates arguments left to right, so interfaceRepositoryProvider is asked before
    // transportAdminProvider. Each call yields a new view model.
    return newInstance(interfaceRepositoryProvider.get(), transportAdminProvider.get());
  }

  /**
   * The two providers have different types, so passing them in swapped order fails to compile.
   */
  public static ChatsInterfaceStatusViewModel_Factory create(
      Provider<InterfaceRepository> interfaceRepositoryProvider,
      Provider<RnsTransportAdmin> transportAdminProvider) {
    return new ChatsInterfaceStatusViewModel_Factory(interfaceRepositoryProvider, transportAdminProvider);
  }

  public static ChatsInterfaceStatusViewModel newInstance(InterfaceRepository interfaceRepository,
      RnsTransportAdmin transportAdmin) {
    return new ChatsInterfaceStatusViewModel(interfaceRepository, transportAdmin);
  }
}
