package network.columba.app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.repository.InterfaceRepository;
import network.columba.app.service.InterfaceConfigManager;

/**
 * Supplies a new TcpClientWizardViewModel on every get(). Nothing is cached here.
 */
public final class TcpClientWizardViewModel_Factory implements Factory<TcpClientWizardViewModel> {
  private final Provider<InterfaceRepository> interfaceRepositoryProvider;

  private final Provider<InterfaceConfigManager> interfaceConfigManagerProvider;

  private TcpClientWizardViewModel_Factory(Provider<InterfaceRepository> interfaceRepositoryProvider,
      Provider<InterfaceConfigManager> interfaceConfigManagerProvider) {
    this.interfaceRepositoryProvider = interfaceRepositoryProvider;
    this.interfaceConfigManagerProvider = interfaceConfigManagerProvider;
  }

  @Override
  public TcpClientWizardViewModel get() {
    return newInstance(interfaceRepositoryProvider.get(), interfaceConfigManagerProvider.get());
  }

  public static TcpClientWizardViewModel_Factory create(Provider<InterfaceRepository> interfaceRepositoryProvider,
      Provider<InterfaceConfigManager> interfaceConfigManagerProvider) {
    return new TcpClientWizardViewModel_Factory(interfaceRepositoryProvider, interfaceConfigManagerProvider);
  }

  public static TcpClientWizardViewModel newInstance(InterfaceRepository interfaceRepository,
      InterfaceConfigManager interfaceConfigManager) {
    return new TcpClientWizardViewModel(interfaceRepository, interfaceConfigManager);
  }
}
