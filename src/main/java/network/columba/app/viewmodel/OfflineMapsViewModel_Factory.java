/*
 * Builds OfflineMapsViewModel instances for Dagger from a Context, the offline region repository
 * and the MapLibre offline manager. get() reads each provider and passes the results to
 * newInstance, which invokes the constructor. create() supplies the factory itself, and
 * newInstance allows direct construction without providers.
 */
package network.columba.app.viewmodel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.data.repository.OfflineMapRegionRepository;
import network.columba.app.map.MapLibreOfflineManager;

public final class OfflineMapsViewModel_Factory implements Factory<OfflineMapsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<OfflineMapRegionRepository> offlineMapRegionRepositoryProvider;

  private final Provider<MapLibreOfflineManager> mapLibreOfflineManagerProvider;

  /**
   * Private, so create() is the only entry point; providers are stored unchanged.
   */
  private OfflineMapsViewModel_Factory(Provider<Context> contextProvider,
      Provider<OfflineMapRegionRepository> offlineMapRegionRepositoryProvider,
      Provider<MapLibreOfflineManager> mapLibreOfflineManagerProvider) {
    this.contextProvider = contextProvider;
    this.offlineMapRegionRepositoryProvider = offlineMapRegionRepositoryProvider;
    this.mapLibreOfflineManagerProvider = mapLibreOfflineManagerProvider;
  }

  @Override
  public OfflineMapsViewModel get() {
    // All three providers are resolved on each call, in constructor order, and a new view model
    // results every time.
    return newInstance(contextProvider.get(), offlineMapRegionRepositoryProvider.get(), mapLibreOfflineManagerProvider.get());
  }

  public static OfflineMapsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<OfflineMapRegionRepository> offlineMapRegionRepositoryProvider,
      Provider<MapLibreOfflineManager> mapLibreOfflineManagerProvider) {
    return new OfflineMapsViewModel_Factory(contextProvider, offlineMapRegionRepositoryProvider, mapLibreOfflineManagerProvider);
  }

  /**
   * Argument order must stay aligned with the OfflineMapsViewModel constructor.
   */
  public static OfflineMapsViewModel newInstance(Context context,
      OfflineMapRegionRepository offlineMapRegionRepository,
      MapLibreOfflineManager mapLibreOfflineManager) {
    return new OfflineMapsViewModel(context, offlineMapRegionRepository, mapLibreOfflineManager);
  }
}
