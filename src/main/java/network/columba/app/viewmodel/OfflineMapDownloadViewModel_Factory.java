/*
 * Builds OfflineMapDownloadViewModel instances for Dagger from six injected dependencies: an
 * Android Context, the offline region repository, the MapLibre offline manager, the tile source
 * manager, settings, and a coroutine dispatcher. get() resolves every provider and forwards the
 * values to newInstance, which calls the view model constructor. create() is the public way to
 * obtain the factory. newInstance serves callers that already hold concrete dependencies, such as
 * tests.
 */
package network.columba.app.viewmodel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import network.columba.app.data.repository.OfflineMapRegionRepository;
import network.columba.app.map.MapLibreOfflineManager;
import network.columba.app.map.MapTileSourceManager;
import network.columba.app.repository.SettingsRepository;

public final class OfflineMapDownloadViewModel_Factory implements Factory<OfflineMapDownloadViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<OfflineMapRegionRepository> offlineMapRegionRepositoryProvider;

  private final Provider<MapLibreOfflineManager> mapLibreOfflineManagerProvider;

  private final Provider<MapTileSourceManager> mapTileSourceManagerProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * Supplies the CoroutineDispatcher passed as the last constructor argument; it is bound by type,
   * so whichever dispatcher the graph provides for this type is what the view model receives.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Private, so factories come only from create(); each provider is kept as passed, with no
   * checks.
   */
  private OfflineMapDownloadViewModel_Factory(Provider<Context> contextProvider,
      Provider<OfflineMapRegionRepository> offlineMapRegionRepositoryProvider,
      Provider<MapLibreOfflineManager> mapLibreOfflineManagerProvider,
      Provider<MapTileSourceManager> mapTileSourceManagerProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.offlineMapRegionRepositoryProvider = offlineMapRegionRepositoryProvider;
    this.mapLibreOfflineManagerProvider = mapLibreOfflineManagerProvider;
    this.mapTileSourceManagerProvider = mapTileSourceManagerProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public OfflineMapDownloadViewModel get() {
    // Each call resolves all six providers afresh in constructor order and constructs a new view
    // model; if any provider throws, no view model is built.
    return newInstance(contextProvider.get(), offlineMapRegionRepositoryProvider.get(), mapLibreOfflineManagerProvider.get(), mapTileSourceManagerProvider.get(), settingsRepositoryProvider.get(), ioDispatcherProvider.get());
  }

  public static OfflineMapDownloadViewModel_Factory create(Provider<Context> contextProvider,
      Provider<OfflineMapRegionRepository> offlineMapRegionRepositoryProvider,
      Provider<MapLibreOfflineManager> mapLibreOfflineManagerProvider,
      Provider<MapTileSourceManager> mapTileSourceManagerProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new OfflineMapDownloadViewModel_Factory(contextProvider, offlineMapRegionRepositoryProvider, mapLibreOfflineManagerProvider, mapTileSourceManagerProvider, settingsRepositoryProvider, ioDispatcherProvider);
  }

  /**
   * Parameter order mirrors the OfflineMapDownloadViewModel constructor; get() depends on that
   * order, so the two must change together.
   */
  public static OfflineMapDownloadViewModel newInstance(Context context,
      OfflineMapRegionRepository offlineMapRegionRepository,
      MapLibreOfflineManager mapLibreOfflineManager, MapTileSourceManager mapTileSourceManager,
      SettingsRepository settingsRepository, CoroutineDispatcher ioDispatcher) {
    return new OfflineMapDownloadViewModel(context, offlineMapRegionRepository, mapLibreOfflineManager, mapTileSourceManager, settingsRepository, ioDispatcher);
  }
}
