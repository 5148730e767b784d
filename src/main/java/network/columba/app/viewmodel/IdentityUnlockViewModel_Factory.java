package network.columba.app.viewmodel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.data.repository.IdentityRepository;
import network.columba.app.repository.SettingsRepository;
import network.columba.app.rns.api.RnsCore;

/**
 * Supplies a new IdentityUnlockViewModel on every get(). Nothing is cached here.
 */
public final class IdentityUnlockViewModel_Factory implements Factory<IdentityUnlockViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<IdentityRepository> identityRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<RnsCore> rnsCoreProvider;

  private IdentityUnlockViewModel_Factory(Provider<Context> contextProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RnsCore> rnsCoreProvider) {
    this.contextProvider = contextProvider;
    this.identityRepositoryProvider = identityRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.rnsCoreProvider = rnsCoreProvider;
  }

  @Override
  public IdentityUnlockViewModel get() {
    return newInstance(contextProvider.get(), identityRepositoryProvider.get(), settingsRepositoryProvider.get(), rnsCoreProvider.get());
  }

  public static IdentityUnlockViewModel_Factory create(Provider<Context> contextProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RnsCore> rnsCoreProvider) {
    return new IdentityUnlockViewModel_Factory(contextProvider, identityRepositoryProvider, settingsRepositoryProvider, rnsCoreProvider);
  }

  public static IdentityUnlockViewModel newInstance(Context context,
      IdentityRepository identityRepository,
      SettingsRepository settingsRepository,
      RnsCore rnsCore) {
    return new IdentityUnlockViewModel(context, identityRepository, settingsRepository, rnsCore);
  }
}
