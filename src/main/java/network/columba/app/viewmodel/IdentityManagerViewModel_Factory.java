package network.columba.app.viewmodel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.data.crypto.IdentityKeyProvider;
import network.columba.app.data.repository.IdentityRepository;
import network.columba.app.rns.api.RnsCore;
import network.columba.app.service.InterfaceConfigManager;

/**
 * Supplies a new IdentityManagerViewModel on every get(). Nothing is cached here.
 */
public final class IdentityManagerViewModel_Factory implements Factory<IdentityManagerViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<IdentityRepository> identityRepositoryProvider;

  private final Provider<IdentityKeyProvider> identityKeyProviderProvider;

  private final Provider<RnsCore> rnsCoreProvider;

  private final Provider<InterfaceConfigManager> interfaceConfigManagerProvider;

  private IdentityManagerViewModel_Factory(Provider<Context> contextProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<IdentityKeyProvider> identityKeyProviderProvider,
      Provider<RnsCore> rnsCoreProvider,
      Provider<InterfaceConfigManager> interfaceConfigManagerProvider) {
    this.contextProvider = contextProvider;
    this.identityRepositoryProvider = identityRepositoryProvider;
    this.identityKeyProviderProvider = identityKeyProviderProvider;
    this.rnsCoreProvider = rnsCoreProvider;
    this.interfaceConfigManagerProvider = interfaceConfigManagerProvider;
  }

  @Override
  public IdentityManagerViewModel get() {
    return newInstance(contextProvider.get(), identityRepositoryProvider.get(), identityKeyProviderProvider.get(), rnsCoreProvider.get(), interfaceConfigManagerProvider.get());
  }

  public static IdentityManagerViewModel_Factory create(Provider<Context> contextProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<IdentityKeyProvider> identityKeyProviderProvider,
      Provider<RnsCore> rnsCoreProvider,
      Provider<InterfaceConfigManager> interfaceConfigManagerProvider) {
    return new IdentityManagerViewModel_Factory(contextProvider, identityRepositoryProvider, identityKeyProviderProvider, rnsCoreProvider, interfaceConfigManagerProvider);
  }

  public static IdentityManagerViewModel newInstance(Context context,
      IdentityRepository identityRepository,
      IdentityKeyProvider identityKeyProvider,
      RnsCore rnsCore,
      InterfaceConfigManager interfaceConfigManager) {
    return new IdentityManagerViewModel(context, identityRepository, identityKeyProvider, rnsCore, interfaceConfigManager);
  }
}
