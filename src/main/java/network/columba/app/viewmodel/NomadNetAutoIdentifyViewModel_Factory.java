/*
 * Builds NomadNetAutoIdentifyViewModel for Dagger from a single SettingsRepository provider. get()
 * resolves that provider and passes the repository to newInstance, which calls the constructor;
 * the private constructor leaves create as the way to obtain the factory.
 */
package network.columba.app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.repository.SettingsRepository;

public final class NomadNetAutoIdentifyViewModel_Factory implements Factory<NomadNetAutoIdentifyViewModel> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private NomadNetAutoIdentifyViewModel_Factory(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public NomadNetAutoIdentifyViewModel get() {
    // Each call resolves the provider again and returns a new view model.
    return newInstance(settingsRepositoryProvider.get());
  }

  public static NomadNetAutoIdentifyViewModel_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new NomadNetAutoIdentifyViewModel_Factory(settingsRepositoryProvider);
  }

  public static NomadNetAutoIdentifyViewModel newInstance(SettingsRepository settingsRepository) {
    return new NomadNetAutoIdentifyViewModel(settingsRepository);
  }
}
