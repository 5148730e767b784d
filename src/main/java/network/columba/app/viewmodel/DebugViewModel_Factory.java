package network.columba.app.viewmodel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

import network.columba.app.data.repository.IdentityRepository;
import network.columba.app.repository.InterfaceRepository;
import network.columba.app.repository.SettingsRepository;
import network.columba.app.rns.api.RnsCore;
import network.columba.app.rns.api.RnsLxmf;
import network.columba.app.rns.api.RnsTransportAdmin;
import network.columba.app.service.InterfaceConfigManager;

/**
 * Supplies a new DebugViewModel on every get(). Nothing is cached here.
 */
public final class DebugViewModel_Factory implements Factory<DebugViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<RnsCore> rnsCoreProvider;

  private final Provider<RnsLxmf> rnsLxmfProvider;

  private final Provider<RnsTransportAdmin> rnsTransportAdminProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<IdentityRepository> identityRepositoryProvider;

  private final Provider<InterfaceConfigManager> interfaceConfigManagerProvider;

  private final Provider<InterfaceRepository> interfaceRepositoryProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private DebugViewModel_Factory(Provider<Context> contextProvider,
      Provider<RnsCore> rnsCoreProvider,
      Provider<RnsLxmf> rnsLxmfProvider,
      Provider<RnsTransportAdmin> rnsTransportAdminProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<InterfaceConfigManager> interfaceConfigManagerProvider,
      Provider<InterfaceRepository> interfaceRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.rnsCoreProvider = rnsCoreProvider;
    this.rnsLxmfProvider = rnsLxmfProvider;
    this.rnsTransportAdminProvider = rnsTransportAdminProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.identityRepositoryProvider = identityRepositoryProvider;
    this.interfaceConfigManagerProvider = interfaceConfigManagerProvider;
    this.interfaceRepositoryProvider = interfaceRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public DebugViewModel get() {
    return newInstance(contextProvider.get(), rnsCoreProvider.get(), rnsLxmfProvider.get(), rnsTransportAdminProvider.get(), settingsRepositoryProvider.get(), identityRepositoryProvider.get(), interfaceConfigManagerProvider.get(), interfaceRepositoryProvider.get(), ioDispatcherProvider.get());
  }

  public static DebugViewModel_Factory create(Provider<Context> contextProvider,
      Provider<RnsCore> rnsCoreProvider,
      Provider<RnsLxmf> rnsLxmfProvider,
      Provider<RnsTransportAdmin> rnsTransportAdminProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<InterfaceConfigManager> interfaceConfigManagerProvider,
      Provider<InterfaceRepository> interfaceRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new DebugViewModel_Factory(contextProvider, rnsCoreProvider, rnsLxmfProvider, rnsTransportAdminProvider, settingsRepositoryProvider, identityRepositoryProvider, interfaceConfigManagerProvider, interfaceRepositoryProvider, ioDispatcherProvider);
  }

  public static DebugViewModel newInstance(Context context,
      RnsCore rnsCore,
      RnsLxmf rnsLxmf,
      RnsTransportAdmin rnsTransportAdmin,
      SettingsRepository settingsRepository,
      IdentityRepository identityRepository,
      InterfaceConfigManager interfaceConfigManager,
      InterfaceRepository interfaceRepository,
      CoroutineDispatcher ioDispatcher) {
    return new DebugViewModel(context, rnsCore, rnsLxmf, rnsTransportAdmin, settingsRepository, identityRepository, interfaceConfigManager, interfaceRepository, ioDispatcher);
  }
}
