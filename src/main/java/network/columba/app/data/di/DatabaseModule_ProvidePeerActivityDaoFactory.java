package network.columba.app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import network.columba.app.data.db.ColumbaDatabase;
import network.columba.app.data.db.dao.PeerActivityDao;

/**
 * Supplies the peer activity DAO. Each get() asks the database provider and the module again,
 * and this class keeps no instance between calls.
 */
public final class DatabaseModule_ProvidePeerActivityDaoFactory implements Factory<PeerActivityDao> {
  private final Provider<ColumbaDatabase> databaseProvider;

  private DatabaseModule_ProvidePeerActivityDaoFactory(
      Provider<ColumbaDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PeerActivityDao get() {
    return providePeerActivityDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvidePeerActivityDaoFactory create(
      Provider<ColumbaDatabase> databaseProvider) {
    return new DatabaseModule_ProvidePeerActivityDaoFactory(databaseProvider);
  }

  public static PeerActivityDao providePeerActivityDao(ColumbaDatabase database) {
    // If the module method returns null, this fails right at provision time instead of leaving a
    // null for a later caller to hit.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePeerActivityDao(database));
  }
}
