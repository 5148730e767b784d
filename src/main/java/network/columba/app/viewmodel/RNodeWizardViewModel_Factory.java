package network.columba.app.viewmodel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.repository.InterfaceRepository;
import network.columba.app.service.InterfaceConfigManager;

/**
 * Supplies a new RNodeWizardViewModel on every get(). Nothing is cached here.
 */
public final class RNodeWizardViewModel_Factory implements Factory<RNodeWizardViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<InterfaceRepository> interfaceRepositoryProvider;

  private final Provider<InterfaceConfigManager> interfaceConfigManagerProvider;

  private RNodeWizardViewModel_Factory(Provider<Context> contextProvider,
      Provider<InterfaceRepository> interfaceRepositoryProvider,
      Provider<InterfaceConfigManager> interfaceConfigManagerProvider) {
    this.contextProvider = contextProvider;
    this.interfaceRepositoryProvider = interfaceRepositoryProvider;
    this.interfaceConfigManagerProvider = interfaceConfigManagerProvider;
  }

  @Override
  public RNodeWizardViewModel get() {
    return newInstance(contextProvider.get(), interfaceRepositoryProvider.get(), interfaceConfigManagerProvider.get());
  }

  public static RNodeWizardViewModel_Factory create(Provider<Context> contextProvider,
      Provider<InterfaceRepository> interfaceRepositoryProvider,
      Provider<InterfaceConfigManager> interfaceConfigManagerProvider) {
    return new RNodeWizardViewModel_Factory(contextProvider, interfaceRepositoryProvider, interfaceConfigManagerProvider);
  }

  public static RNodeWizardViewModel newInstance(Context context,
      InterfaceRepository interfaceRepository,
      InterfaceConfigManager interfaceConfigManager) {
    return new RNodeWizardViewModel(context, interfaceRepository, interfaceConfigManager);
  }
}
