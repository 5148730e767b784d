package network.columba.app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.repository.SettingsRepository;

/**
 * Supplies a new NotificationSettingsViewModel on every get(). Nothing is cached here.
 */
public final class NotificationSettingsViewModel_Factory implements Factory<NotificationSettingsViewModel> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private NotificationSettingsViewModel_Factory(Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public NotificationSettingsViewModel get() {
    return newInstance(settingsRepositoryProvider.get());
  }

  public static NotificationSettingsViewModel_Factory create(Provider<SettingsRepository> settingsRepositoryProvider) {
    return new NotificationSettingsViewModel_Factory(settingsRepositoryProvider);
  }

  public static NotificationSettingsViewModel newInstance(SettingsRepository settingsRepository) {
    return new NotificationSettingsViewModel(settingsRepository);
  }
}
