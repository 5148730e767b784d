/*
 * Wraps a single OfflineMapRegionDao in a new OfflineMapRegionRepository. get() resolves the DAO
 * provider on every call and passes the result to newInstance, so each call yields a separate
 * repository object.
 */
package network.columba.app.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.data.db.dao.OfflineMapRegionDao;

public final class OfflineMapRegionRepository_Factory implements Factory<OfflineMapRegionRepository> {
  private final Provider<OfflineMapRegionDao> offlineMapRegionDaoProvider;

  private OfflineMapRegionRepository_Factory(
      Provider<OfflineMapRegionDao> offlineMapRegionDaoProvider) {
    this.offlineMapRegionDaoProvider = offlineMapRegionDaoProvider;
  }

  @Override
  public OfflineMapRegionRepository get() {
    // The DAO is taken from the provider here rather than in create(), so it is looked up only
    // when a repository is requested.
    return newInstance(offlineMapRegionDaoProvider.get());
  }

  public static OfflineMapRegionRepository_Factory create(
      Provider<OfflineMapRegionDao> offlineMapRegionDaoProvider) {
    return new OfflineMapRegionRepository_Factory(offlineMapRegionDaoProvider);
  }

  public static OfflineMapRegionRepository newInstance(OfflineMapRegionDao offlineMapRegionDao) {
    return new OfflineMapRegionRepository(offlineMapRegionDao);
  }
}
