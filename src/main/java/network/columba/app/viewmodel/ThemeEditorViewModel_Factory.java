package network.columba.app.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.data.repository.CustomThemeRepository;
import network.columba.app.repository.SettingsRepository;

/**
 * Supplies a new ThemeEditorViewModel on every get(). Nothing is cached here.
 */
public final class ThemeEditorViewModel_Factory implements Factory<ThemeEditorViewModel> {
  private final Provider<CustomThemeRepository> customThemeRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private ThemeEditorViewModel_Factory(Provider<CustomThemeRepository> customThemeRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.customThemeRepositoryProvider = customThemeRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ThemeEditorViewModel get() {
    return newInstance(customThemeRepositoryProvider.get(), settingsRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static ThemeEditorViewModel_Factory create(Provider<CustomThemeRepository> customThemeRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ThemeEditorViewModel_Factory(customThemeRepositoryProvider, settingsRepositoryProvider, savedStateHandleProvider);
  }

  public static ThemeEditorViewModel newInstance(CustomThemeRepository customThemeRepository,
      SettingsRepository settingsRepository,
      SavedStateHandle savedStateHandle) {
    return new ThemeEditorViewModel(customThemeRepository, settingsRepository, savedStateHandle);
  }
}
