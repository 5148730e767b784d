/*
 * Builds OnboardingViewModel instances for Dagger from five dependencies: settings, identity and
 * interface repositories, the interface config manager and the crash report manager. get()
 * resolves each stored provider and passes the values to newInstance, which calls the constructor.
 * create() is the only public way to obtain the factory. newInstance lets code holding concrete
 * dependencies build the view model without any providers.
 */
package network.columba.app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.data.repository.IdentityRepository;
import network.columba.app.repository.InterfaceRepository;
import network.columba.app.repository.SettingsRepository;
import network.columba.app.service.InterfaceConfigManager;
import network.columba.app.util.CrashReportManager;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<IdentityRepository> identityRepositoryProvider;

  private final Provider<InterfaceRepository> interfaceRepositoryProvider;

  private final Provider<InterfaceConfigManager> interfaceConfigManagerProvider;

  private final Provider<CrashReportManager> crashReportManagerProvider;

  /**
   * Private constructor; each provider is kept exactly as handed to create(), with no null checks.
   */
  private OnboardingViewModel_Factory(Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<InterfaceRepository> interfaceRepositoryProvider,
      Provider<InterfaceConfigManager> interfaceConfigManagerProvider,
      Provider<CrashReportManager> crashReportManagerProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.identityRepositoryProvider = identityRepositoryProvider;
    this.interfaceRepositoryProvider = interfaceRepositoryProvider;
    this.interfaceConfigManagerProvider = interfaceConfigManagerProvider;
    this.crashReportManagerProvider = crashReportManagerProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // Every call asks all five providers in constructor order and returns a newly constructed view
    // model. An exception from any provider propagates, and no instance is created.
    return newInstance(settingsRepositoryProvider.get(), identityRepositoryProvider.get(), interfaceRepositoryProvider.get(), interfaceConfigManagerProvider.get(), crashReportManagerProvider.get());
  }

  /**
   * Static entry point used to obtain the factory; it wraps the given providers without resolving
   * any of them, so no dependency is created until get() runs.
   */
  public static OnboardingViewModel_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<InterfaceRepository> interfaceRepositoryProvider,
      Provider<InterfaceConfigManager> interfaceConfigManagerProvider,
      Provider<CrashReportManager> crashReportManagerProvider) {
    return new OnboardingViewModel_Factory(settingsRepositoryProvider, identityRepositoryProvider, interfaceRepositoryProvider, interfaceConfigManagerProvider, crashReportManagerProvider);
  }

  /**
   * Parameter order must match the OnboardingViewModel constructor; get() passes values
   * positionally, so reordering one without the other breaks construction.
   */
  public static OnboardingViewModel newInstance(SettingsRepository settingsRepository,
      IdentityRepository identityRepository, InterfaceRepository interfaceRepository,
      InterfaceConfigManager interfaceConfigManager, CrashReportManager crashReportManager) {
    return new OnboardingViewModel(settingsRepository, identityRepository, interfaceRepository, interfaceConfigManager, crashReportManager);
  }
}
