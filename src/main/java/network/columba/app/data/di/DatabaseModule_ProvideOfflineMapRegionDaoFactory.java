/*
 * Turns a ColumbaDatabase provider into an OfflineMapRegionDao. get() fetches the database only
 * when called and passes it to the static provide method, which callers already holding a database
 * can also call directly.
 */
package network.columba.app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import network.columba.app.data.db.ColumbaDatabase;
import network.columba.app.data.db.dao.OfflineMapRegionDao;

public final class DatabaseModule_ProvideOfflineMapRegionDaoFactory implements Factory<OfflineMapRegionDao> {
  private final Provider<ColumbaDatabase> databaseProvider;

  private DatabaseModule_ProvideOfflineMapRegionDaoFactory(
      Provider<ColumbaDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public OfflineMapRegionDao get() {
    return provideOfflineMapRegionDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideOfflineMapRegionDaoFactory create(
      Provider<ColumbaDatabase> databaseProvider) {
    return new DatabaseModule_ProvideOfflineMapRegionDaoFactory(databaseProvider);
  }

  public static OfflineMapRegionDao provideOfflineMapRegionDao(ColumbaDatabase database) {
    // Dagger's check throws NullPointerException if the module returns null, so a missing DAO
    // fails here rather than at its first use.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideOfflineMapRegionDao(database));
  }
}
