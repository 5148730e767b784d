package network.columba.app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.data.repository.CustomThemeRepository;

/**
 * Supplies a new ThemeManagementViewModel on every get(). Nothing is cached here.
 */
public final class ThemeManagementViewModel_Factory implements Factory<ThemeManagementViewModel> {
  private final Provider<CustomThemeRepository> customThemeRepositoryProvider;

  private ThemeManagementViewModel_Factory(Provider<CustomThemeRepository> customThemeRepositoryProvider) {
    this.customThemeRepositoryProvider = customThemeRepositoryProvider;
  }

  @Override
  public ThemeManagementViewModel get() {
    return newInstance(customThemeRepositoryProvider.get());
  }

  public static ThemeManagementViewModel_Factory create(Provider<CustomThemeRepository> customThemeRepositoryProvider) {
    return new ThemeManagementViewModel_Factory(customThemeRepositoryProvider);
  }

  public static ThemeManagementViewModel newInstance(CustomThemeRepository customThemeRepository) {
    return new ThemeManagementViewModel(customThemeRepository);
  }
}
