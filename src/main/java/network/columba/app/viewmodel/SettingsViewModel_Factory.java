package network.columba.app.viewmodel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.data.repository.ContactRepository;
import network.columba.app.data.repository.IdentityRepository;
import network.columba.app.map.MapTileSourceManager;
import network.columba.app.repository.InterfaceRepository;
import network.columba.app.repository.SettingsRepository;
import network.columba.app.rns.api.RnsBackend;
import network.columba.app.rns.api.RnsCore;
import network.columba.app.rns.api.RnsLxmf;
import network.columba.app.rns.api.RnsTelephony;
import network.columba.app.rns.api.RnsTransportAdmin;
import network.columba.app.service.InterfaceConfigManager;
import network.columba.app.service.LocationSharingManager;
import network.columba.app.service.PropagationNodeManager;
import network.columba.app.service.TelemetryCollectorManager;
import network.columba.app.service.UpdateChecker;
import network.columba.app.util.CrashReportManager;

/**
 * Supplies a new SettingsViewModel on every get(). Nothing is cached here.
 */
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<IdentityRepository> identityRepositoryProvider;

  private final Provider<RnsBackend> rnsBackendProvider;

  private final Provider<RnsCore> rnsCoreProvider;

  private final Provider<RnsLxmf> rnsLxmfProvider;

  private final Provider<RnsTransportAdmin> rnsTransportAdminProvider;

  private final Provider<RnsTelephony> rnsTelephonyProvider;

  private final Provider<InterfaceConfigManager> interfaceConfigManagerProvider;

  private final Provider<PropagationNodeManager> propagationNodeManagerProvider;

  private final Provider<LocationSharingManager> locationSharingManagerProvider;

  private final Provider<InterfaceRepository> interfaceRepositoryProvider;

  private final Provider<MapTileSourceManager> mapTileSourceManagerProvider;

  private final Provider<TelemetryCollectorManager> telemetryCollectorManagerProvider;

  private final Provider<ContactRepository> contactRepositoryProvider;

  private final Provider<UpdateChecker> updateCheckerProvider;

  private final Provider<CrashReportManager> crashReportManagerProvider;

  private SettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<RnsBackend> rnsBackendProvider,
      Provider<RnsCore> rnsCoreProvider,
      Provider<RnsLxmf> rnsLxmfProvider,
      Provider<RnsTransportAdmin> rnsTransportAdminProvider,
      Provider<RnsTelephony> rnsTelephonyProvider,
      Provider<InterfaceConfigManager> interfaceConfigManagerProvider,
      Provider<PropagationNodeManager> propagationNodeManagerProvider,
      Provider<LocationSharingManager> locationSharingManagerProvider,
      Provider<InterfaceRepository> interfaceRepositoryProvider,
      Provider<MapTileSourceManager> mapTileSourceManagerProvider,
      Provider<TelemetryCollectorManager> telemetryCollectorManagerProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<UpdateChecker> updateCheckerProvider,
      Provider<CrashReportManager> crashReportManagerProvider) {
    this.contextProvider = contextProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.identityRepositoryProvider = identityRepositoryProvider;
    this.rnsBackendProvider = rnsBackendProvider;
    this.rnsCoreProvider = rnsCoreProvider;
    this.rnsLxmfProvider = rnsLxmfProvider;
    this.rnsTransportAdminProvider = rnsTransportAdminProvider;
    this.rnsTelephonyProvider = rnsTelephonyProvider;
    this.interfaceConfigManagerProvider = interfaceConfigManagerProvider;
    this.propagationNodeManagerProvider = propagationNodeManagerProvider;
    this.locationSharingManagerProvider = locationSharingManagerProvider;
    this.interfaceRepositoryProvider = interfaceRepositoryProvider;
    this.mapTileSourceManagerProvider = mapTileSourceManagerProvider;
    this.telemetryCollectorManagerProvider = telemetryCollectorManagerProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.updateCheckerProvider = updateCheckerProvider;
    this.crashReportManagerProvider = crashReportManagerProvider;
  }

  @Override
  public SettingsViewModel get() {
    return newInstance(contextProvider.get(), settingsRepositoryProvider.get(), identityRepositoryProvider.get(), rnsBackendProvider.get(), rnsCoreProvider.get(), rnsLxmfProvider.get(), rnsTransportAdminProvider.get(), rnsTelephonyProvider.get(), interfaceConfigManagerProvider.get(), propagationNodeManagerProvider.get(), locationSharingManagerProvider.get(), interfaceRepositoryProvider.get(), mapTileSourceManagerProvider.get(), telemetryCollectorManagerProvider.get(), contactRepositoryProvider.get(), updateCheckerProvider.get(), crashReportManagerProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<RnsBackend> rnsBackendProvider,
      Provider<RnsCore> rnsCoreProvider,
      Provider<RnsLxmf> rnsLxmfProvider,
      Provider<RnsTransportAdmin> rnsTransportAdminProvider,
      Provider<RnsTelephony> rnsTelephonyProvider,
      Provider<InterfaceConfigManager> interfaceConfigManagerProvider,
      Provider<PropagationNodeManager> propagationNodeManagerProvider,
      Provider<LocationSharingManager> locationSharingManagerProvider,
      Provider<InterfaceRepository> interfaceRepositoryProvider,
      Provider<MapTileSourceManager> mapTileSourceManagerProvider,
      Provider<TelemetryCollectorManager> telemetryCollectorManagerProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<UpdateChecker> updateCheckerProvider,
      Provider<CrashReportManager> crashReportManagerProvider) {
    return new SettingsViewModel_Factory(contextProvider, settingsRepositoryProvider, identityRepositoryProvider, rnsBackendProvider, rnsCoreProvider, rnsLxmfProvider, rnsTransportAdminProvider, rnsTelephonyProvider, interfaceConfigManagerProvider, propagationNodeManagerProvider, locationSharingManagerProvider, interfaceRepositoryProvider, mapTileSourceManagerProvider, telemetryCollectorManagerProvider, contactRepositoryProvider, updateCheckerProvider, crashReportManagerProvider);
  }

  public static SettingsViewModel newInstance(Context context,
      SettingsRepository settingsRepository,
      IdentityRepository identityRepository,
      RnsBackend rnsBackend,
      RnsCore rnsCore,
      RnsLxmf rnsLxmf,
      RnsTransportAdmin rnsTransportAdmin,
      RnsTelephony rnsTelephony,
      InterfaceConfigManager interfaceConfigManager,
      PropagationNodeManager propagationNodeManager,
      LocationSharingManager locationSharingManager,
      InterfaceRepository interfaceRepository,
      MapTileSourceManager mapTileSourceManager,
      TelemetryCollectorManager telemetryCollectorManager,
      ContactRepository contactRepository,
      UpdateChecker updateChecker,
      CrashReportManager crashReportManager) {
    return new SettingsViewModel(context, settingsRepository, identityRepository, rnsBackend, rnsCore, rnsLxmf, rnsTransportAdmin, rnsTelephony, interfaceConfigManager, propagationNodeManager, locationSharingManager, interfaceRepository, mapTileSourceManager, telemetryCollectorManager, contactRepository, updateChecker, crashReportManager);
  }
}
