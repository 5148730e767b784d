/*
 * Assembles a MapTileSourceManager from an Android Context plus the offline map region, RMSP
 * server and settings repositories. create() only stores the four providers, and nothing is
 * resolved at that point. get() resolves all four in constructor order and builds a new manager
 * through newInstance. Callers that already hold the four objects can call newInstance directly.
 */
package network.columba.app.map;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.data.repository.OfflineMapRegionRepository;
import network.columba.app.data.repository.RmspServerRepository;
import network.columba.app.repository.SettingsRepository;

public final class MapTileSourceManager_Factory implements Factory<MapTileSourceManager> {
  private final Provider<Context> contextProvider;

  /**
   * Kept as a provider, so the region repository is not obtained until a manager is requested.
   */
  private final Provider<OfflineMapRegionRepository> offlineMapRegionRepositoryProvider;

  private final Provider<RmspServerRepository> rmspServerRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private MapTileSourceManager_Factory(Provider<Context> contextProvider,
      Provider<OfflineMapRegionRepository> offlineMapRegionRepositoryProvider,
      Provider<RmspServerRepository> rmspServerRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.offlineMapRegionRepositoryProvider = offlineMapRegionRepositoryProvider;
    this.rmspServerRepositoryProvider = rmspServerRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public MapTileSourceManager get() {
    // Each call resolves all four providers before construction. An exception from any of them
    // means no manager is built.
    return newInstance(contextProvider.get(), offlineMapRegionRepositoryProvider.get(), rmspServerRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  public static MapTileSourceManager_Factory create(Provider<Context> contextProvider,
      Provider<OfflineMapRegionRepository> offlineMapRegionRepositoryProvider,
      Provider<RmspServerRepository> rmspServerRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new MapTileSourceManager_Factory(contextProvider, offlineMapRegionRepositoryProvider, rmspServerRepositoryProvider, settingsRepositoryProvider);
  }

  /**
   * The parameter order matches the MapTileSourceManager constructor: context, region repository,
   * RMSP server repository, settings repository.
   */
  public static MapTileSourceManager newInstance(Context context,
      OfflineMapRegionRepository offlineMapRegionRepository,
      RmspServerRepository rmspServerRepository, SettingsRepository settingsRepository) {
    return new MapTileSourceManager(context, offlineMapRegionRepository, rmspServerRepository, settingsRepository);
  }
}
