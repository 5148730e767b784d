package network.columba.app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.repository.InterfaceRepository;
import network.columba.app.repository.SettingsRepository;
import network.columba.app.rns.api.RnsBackend;
import network.columba.app.rns.api.RnsTransportAdmin;
import network.columba.app.service.InterfaceConfigManager;

/**
 * Supplies a new DiscoveredInterfacesViewModel on every get(). Nothing is cached here.
 */
public final class DiscoveredInterfacesViewModel_Factory implements Factory<DiscoveredInterfacesViewModel> {
  private final Provider<RnsTransportAdmin> rnsTransportAdminProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<InterfaceRepository> interfaceRepositoryProvider;

  private final Provider<RnsBackend> rnsBackendProvider;

  private final Provider<InterfaceConfigManager> interfaceConfigManagerProvider;

  private DiscoveredInterfacesViewModel_Factory(Provider<RnsTransportAdmin> rnsTransportAdminProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<InterfaceRepository> interfaceRepositoryProvider,
      Provider<RnsBackend> rnsBackendProvider,
      Provider<InterfaceConfigManager> interfaceConfigManagerProvider) {
    this.rnsTransportAdminProvider = rnsTransportAdminProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.interfaceRepositoryProvider = interfaceRepositoryProvider;
    this.rnsBackendProvider = rnsBackendProvider;
    this.interfaceConfigManagerProvider = interfaceConfigManagerProvider;
  }

  @Override
  public DiscoveredInterfacesViewModel get() {
    return newInstance(rnsTransportAdminProvider.get(), settingsRepositoryProvider.get(), interfaceRepositoryProvider.get(), rnsBackendProvider.get(), interfaceConfigManagerProvider.get());
  }

  public static DiscoveredInterfacesViewModel_Factory create(Provider<RnsTransportAdmin> rnsTransportAdminProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<InterfaceRepository> interfaceRepositoryProvider,
      Provider<RnsBackend> rnsBackendProvider,
      Provider<InterfaceConfigManager> interfaceConfigManagerProvider) {
    return new DiscoveredInterfacesViewModel_Factory(rnsTransportAdminProvider, settingsRepositoryProvider, interfaceRepositoryProvider, rnsBackendProvider, interfaceConfigManagerProvider);
  }

  public static DiscoveredInterfacesViewModel newInstance(RnsTransportAdmin rnsTransportAdmin,
      SettingsRepository settingsRepository,
      InterfaceRepository interfaceRepository,
      RnsBackend rnsBackend,
      InterfaceConfigManager interfaceConfigManager) {
    return new DiscoveredInterfacesViewModel(rnsTransportAdmin, settingsRepository, interfaceRepository, rnsBackend, interfaceConfigManager);
  }
}
