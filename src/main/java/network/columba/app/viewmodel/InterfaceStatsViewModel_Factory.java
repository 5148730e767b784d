package network.columba.app.viewmodel;

import android.content.Context;
import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.repository.InterfaceRepository;
import network.columba.app.rns.api.RnsTransportAdmin;
import network.columba.app.service.InterfaceConfigManager;

/**
 * Supplies a new InterfaceStatsViewModel on every get(). Nothing is cached here.
 */
public final class InterfaceStatsViewModel_Factory implements Factory<InterfaceStatsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<InterfaceRepository> interfaceRepositoryProvider;

  private final Provider<RnsTransportAdmin> rnsTransportAdminProvider;

  private final Provider<InterfaceConfigManager> interfaceConfigManagerProvider;

  private final Provider<Context> contextProvider;

  private InterfaceStatsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<InterfaceRepository> interfaceRepositoryProvider,
      Provider<RnsTransportAdmin> rnsTransportAdminProvider,
      Provider<InterfaceConfigManager> interfaceConfigManagerProvider,
      Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.interfaceRepositoryProvider = interfaceRepositoryProvider;
    this.rnsTransportAdminProvider = rnsTransportAdminProvider;
    this.interfaceConfigManagerProvider = interfaceConfigManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public InterfaceStatsViewModel get() {
    return newInstance(savedStateHandleProvider.get(), interfaceRepositoryProvider.get(), rnsTransportAdminProvider.get(), interfaceConfigManagerProvider.get(), contextProvider.get());
  }

  public static InterfaceStatsViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<InterfaceRepository> interfaceRepositoryProvider,
      Provider<RnsTransportAdmin> rnsTransportAdminProvider,
      Provider<InterfaceConfigManager> interfaceConfigManagerProvider,
      Provider<Context> contextProvider) {
    return new InterfaceStatsViewModel_Factory(savedStateHandleProvider, interfaceRepositoryProvider, rnsTransportAdminProvider, interfaceConfigManagerProvider, contextProvider);
  }

  public static InterfaceStatsViewModel newInstance(SavedStateHandle savedStateHandle,
      InterfaceRepository interfaceRepository,
      RnsTransportAdmin rnsTransportAdmin,
      InterfaceConfigManager interfaceConfigManager,
      Context context) {
    return new InterfaceStatsViewModel(savedStateHandle, interfaceRepository, rnsTransportAdmin, interfaceConfigManager, context);
  }
}
