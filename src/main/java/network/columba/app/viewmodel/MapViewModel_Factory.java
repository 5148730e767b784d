/*
 * Builds MapViewModel instances for Dagger from twelve dependency providers. The factory holds a
 * Provider for each constructor argument and resolves none of them until get() is called. get()
 * then asks every provider for its value and hands the results to newInstance, which calls the
 * MapViewModel constructor. Because the constructor is private, factories come only from create.
 * The argument order is the same in every method: the constructor's parameters, the fields, get(),
 * create and newInstance must stay aligned with the MapViewModel constructor.
 */
package network.columba.app.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.data.db.dao.AnnounceDao;
import network.columba.app.data.db.dao.ConversationDao;
import network.columba.app.data.db.dao.InterfaceFirstSeenDao;
import network.columba.app.data.db.dao.ReceivedLocationDao;
import network.columba.app.data.repository.ContactRepository;
import network.columba.app.data.repository.OfflineMapRegionRepository;
import network.columba.app.map.MapTileSourceManager;
import network.columba.app.repository.SettingsRepository;
import network.columba.app.rns.api.RnsTransportAdmin;
import network.columba.app.service.LocationSharingManager;
import network.columba.app.service.TelemetryCollectorManager;

/**
 * Its only state is the twelve final provider references, so one factory can serve many get()
 * calls. Whether those calls share dependency objects depends on how each type is bound, not on
 * this class.
 */
public final class MapViewModel_Factory implements Factory<MapViewModel> {
  /**
   * Provider references are stored unresolved, so building the factory does not create any
   * repository, DAO or manager.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ContactRepository> contactRepositoryProvider;

  private final Provider<ReceivedLocationDao> receivedLocationDaoProvider;

  private final Provider<LocationSharingManager> locationSharingManagerProvider;

  private final Provider<AnnounceDao> announceDaoProvider;

  private final Provider<ConversationDao> conversationDaoProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<MapTileSourceManager> mapTileSourceManagerProvider;

  private final Provider<TelemetryCollectorManager> telemetryCollectorManagerProvider;

  private final Provider<OfflineMapRegionRepository> offlineMapRegionRepositoryProvider;

  private final Provider<RnsTransportAdmin> transportAdminProvider;

  private final Provider<InterfaceFirstSeenDao> interfaceFirstSeenDaoProvider;

  /**
   * Private so that create is the single entry point; it only stores the providers and checks none
   * of them for null.
   */
  private MapViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<ReceivedLocationDao> receivedLocationDaoProvider,
      Provider<LocationSharingManager> locationSharingManagerProvider,
      Provider<AnnounceDao> announceDaoProvider, Provider<ConversationDao> conversationDaoProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<MapTileSourceManager> mapTileSourceManagerProvider,
      Provider<TelemetryCollectorManager> telemetryCollectorManagerProvider,
      Provider<OfflineMapRegionRepository> offlineMapRegionRepositoryProvider,
      Provider<RnsTransportAdmin> transportAdminProvider,
      Provider<InterfaceFirstSeenDao> interfaceFirstSeenDaoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.receivedLocationDaoProvider = receivedLocationDaoProvider;
    this.locationSharingManagerProvider = locationSharingManagerProvider;
    this.announceDaoProvider = announceDaoProvider;
    this.conversationDaoProvider = conversationDaoProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.mapTileSourceManagerProvider = mapTileSourceManagerProvider;
    this.telemetryCollectorManagerProvider = telemetryCollectorManagerProvider;
    this.offlineMapRegionRepositoryProvider = offlineMapRegionRepositoryProvider;
    this.transportAdminProvider = transportAdminProvider;
    this.interfaceFirstSeenDaoProvider = interfaceFirstSeenDaoProvider;
  }

  @Override
  public MapViewModel get() {
    // Java evaluates these arguments left to right, so providers are resolved in field order; if
    // one get() throws, the later providers are not called and no view model is built.
    return newInstance(savedStateHandleProvider.get(), contactRepositoryProvider.get(), receivedLocationDaoProvider.get(), locationSharingManagerProvider.get(), announceDaoProvider.get(), conversationDaoProvider.get(), settingsRepositoryProvider.get(), mapTileSourceManagerProvider.get(), telemetryCollectorManagerProvider.get(), offlineMapRegionRepositoryProvider.get(), transportAdminProvider.get(), interfaceFirstSeenDaoProvider.get());
  }

  /**
   * Static entry point for building the factory; it passes the providers through unchanged without
   * calling any of them.
   */
  public static MapViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<ReceivedLocationDao> receivedLocationDaoProvider,
      Provider<LocationSharingManager> locationSharingManagerProvider,
      Provider<AnnounceDao> announceDaoProvider,
      Provider<ConversationDao> conversationDaoProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<MapTileSourceManager> mapTileSourceManagerProvider,
      Provider<TelemetryCollectorManager> telemetryCollectorManagerProvider,
      Provider<OfflineMapRegionRepository> offlineMapRegionRepositoryProvider,
      Provider<RnsTransportAdmin> transportAdminProvider,
      Provider<InterfaceFirstSeenDao> interfaceFirstSeenDaoProvider) {
    return new MapViewModel_Factory(savedStateHandleProvider, contactRepositoryProvider, receivedLocationDaoProvider, locationSharingManagerProvider, announceDaoProvider, conversationDaoProvider, settingsRepositoryProvider, mapTileSourceManagerProvider, telemetryCollectorManagerProvider, offlineMapRegionRepositoryProvider, transportAdminProvider, interfaceFirstSeenDaoProvider);
  }

  /**
   * Builds a MapViewModel directly from already-resolved values, bypassing the providers; get()
   * delegates here so construction happens in one place.
   */
  public static MapViewModel newInstance(SavedStateHandle savedStateHandle,
      ContactRepository contactRepository, ReceivedLocationDao receivedLocationDao,
      LocationSharingManager locationSharingManager, AnnounceDao announceDao,
      ConversationDao conversationDao, SettingsRepository settingsRepository,
      MapTileSourceManager mapTileSourceManager,
      TelemetryCollectorManager telemetryCollectorManager,
      OfflineMapRegionRepository offlineMapRegionRepository, RnsTransportAdmin transportAdmin,
      InterfaceFirstSeenDao interfaceFirstSeenDao) {
    // Adding a dependency means a new field, constructor parameter and assignment, create
    // parameter, get() argument and newInstance parameter, all in the same position. Because all
    // twelve parameter types differ, a misplaced argument fails to compile instead of reaching the
    // wrong parameter.
    return new MapViewModel(savedStateHandle, contactRepository, receivedLocationDao, locationSharingManager, announceDao, conversationDao, settingsRepository, mapTileSourceManager, telemetryCollectorManager, offlineMapRegionRepository, transportAdmin, interfaceFirstSeenDao);
  }
}
