package network.columba.app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.repository.InterfaceRepository;
import network.columba.app.service.InterfaceImportManager;

/**
 * Supplies a new InterfaceImportViewModel on every get(). Nothing is cached here.
 */
public final class InterfaceImportViewModel_Factory implements Factory<InterfaceImportViewModel> {
  private final Provider<InterfaceRepository> interfaceRepositoryProvider;

  private final Provider<InterfaceImportManager> interfaceImportManagerProvider;

  private InterfaceImportViewModel_Factory(Provider<InterfaceRepository> interfaceRepositoryProvider,
      Provider<InterfaceImportManager> interfaceImportManagerProvider) {
    this.interfaceRepositoryProvider = interfaceRepositoryProvider;
    this.interfaceImportManagerProvider = interfaceImportManagerProvider;
  }

  @Override
  public InterfaceImportViewModel get() {
    return newInstance(interfaceRepositoryProvider.get(), interfaceImportManagerProvider.get());
  }

  public static InterfaceImportViewModel_Factory create(Provider<InterfaceRepository> interfaceRepositoryProvider,
      Provider<InterfaceImportManager> interfaceImportManagerProvider) {
    return new InterfaceImportViewModel_Factory(interfaceRepositoryProvider, interfaceImportManagerProvider);
  }

  public static InterfaceImportViewModel newInstance(InterfaceRepository interfaceRepository,
      InterfaceImportManager interfaceImportManager) {
    return new InterfaceImportViewModel(interfaceRepository, interfaceImportManager);
  }
}
