package network.columba.app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import network.columba.app.data.db.ColumbaDatabase;
import network.columba.app.data.db.dao.PeerIdentityDao;

/**
 * Supplies the peer identity DAO. Each get() asks the database provider and the module again,
 * and this class keeps no instance between calls.
 */
public final class DatabaseModule_ProvidePeerIdentityDaoFactory implements Factory<PeerIdentityDao> {
  private final Provider<ColumbaDatabase> databaseProvider;

  private DatabaseModule_ProvidePeerIdentityDaoFactory(
      Provider<ColumbaDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PeerIdentityDao get() {
    return providePeerIdentityDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvidePeerIdentityDaoFactory create(
      Provider<ColumbaDatabase> databaseProvider) {
    return new DatabaseModule_ProvidePeerIdentityDaoFactory(databaseProvider);
  }

  public static PeerIdentityDao providePeerIdentityDao(ColumbaDatabase database) {
    // If the module method returns null, this fails right at provision time instead of leaving a
    // null for a later caller to hit.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePeerIdentityDao(database));
  }
}
