package network.columba.app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.data.repository.BleStatusRepository;
import network.columba.app.repository.InterfaceRepository;
import network.columba.app.rns.api.RnsBackend;
import network.columba.app.rns.api.RnsTransportAdmin;
import network.columba.app.service.InterfaceConfigManager;
import network.columba.app.service.manager.InterfaceTransportObserver;

/**
 * Supplies a new InterfaceManagementViewModel on every get(). Nothing is cached here.
 */
public final class InterfaceManagementViewModel_Factory implements Factory<InterfaceManagementViewModel> {
  private final Provider<InterfaceRepository> interfaceRepositoryProvider;

  private final Provider<InterfaceConfigManager> interfaceConfigManagerProvider;

  private final Provider<BleStatusRepository> bleStatusRepositoryProvider;

  private final Provider<RnsTransportAdmin> rnsTransportAdminProvider;

  private final Provider<InterfaceTransportObserver> interfaceTransportObserverProvider;

  private final Provider<RnsBackend> rnsBackendProvider;

  private InterfaceManagementViewModel_Factory(Provider<InterfaceRepository> interfaceRepositoryProvider,
      Provider<InterfaceConfigManager> interfaceConfigManagerProvider,
      Provider<BleStatusRepository> bleStatusRepositoryProvider,
      Provider<RnsTransportAdmin> rnsTransportAdminProvider,
      Provider<InterfaceTransportObserver> interfaceTransportObserverProvider,
      Provider<RnsBackend> rnsBackendProvider) {
    this.interfaceRepositoryProvider = interfaceRepositoryProvider;
    this.interfaceConfigManagerProvider = interfaceConfigManagerProvider;
    this.bleStatusRepositoryProvider = bleStatusRepositoryProvider;
    this.rnsTransportAdminProvider = rnsTransportAdminProvider;
    this.interfaceTransportObserverProvider = interfaceTransportObserverProvider;
    this.rnsBackendProvider = rnsBackendProvider;
  }

  @Override
  public InterfaceManagementViewModel get() {
    return newInstance(interfaceRepositoryProvider.get(), interfaceConfigManagerProvider.get(), bleStatusRepositoryProvider.get(), rnsTransportAdminProvider.get(), interfaceTransportObserverProvider.get(), rnsBackendProvider.get());
  }

  public static InterfaceManagementViewModel_Factory create(Provider<InterfaceRepository> interfaceRepositoryProvider,
      Provider<InterfaceConfigManager> interfaceConfigManagerProvider,
      Provider<BleStatusRepository> bleStatusRepositoryProvider,
      Provider<RnsTransportAdmin> rnsTransportAdminProvider,
      Provider<InterfaceTransportObserver> interfaceTransportObserverProvider,
      Provider<RnsBackend> rnsBackendProvider) {
    return new InterfaceManagementViewModel_Factory(interfaceRepositoryProvider, interfaceConfigManagerProvider, bleStatusRepositoryProvider, rnsTransportAdminProvider, interfaceTransportObserverProvider, rnsBackendProvider);
  }

  public static InterfaceManagementViewModel newInstance(InterfaceRepository interfaceRepository,
      InterfaceConfigManager interfaceConfigManager,
      BleStatusRepository bleStatusRepository,
      RnsTransportAdmin rnsTransportAdmin,
      InterfaceTransportObserver interfaceTransportObserver,
      RnsBackend rnsBackend) {
    return new InterfaceManagementViewModel(interfaceRepository, interfaceConfigManager, bleStatusRepository, rnsTransportAdmin, interfaceTransportObserver, rnsBackend);
  }
}
