package network.columba.app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import network.columba.app.data.db.ColumbaDatabase;
import network.columba.app.data.db.dao.RmspServerDao;

/**
 * Supplies the rmsp server DAO. Each get() asks the database provider and the module again,
 * and this class keeps no instance between calls.
 */
public final class DatabaseModule_ProvideRmspServerDaoFactory implements Factory<RmspServerDao> {
  private final Provider<ColumbaDatabase> databaseProvider;

  private DatabaseModule_ProvideRmspServerDaoFactory(
      Provider<ColumbaDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RmspServerDao get() {
    return provideRmspServerDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideRmspServerDaoFactory create(
      Provider<ColumbaDatabase> databaseProvider) {
    return new DatabaseModule_ProvideRmspServerDaoFactory(databaseProvider);
  }

  public static RmspServerDao provideRmspServerDao(ColumbaDatabase database) {
    // If the module method returns null, this fails right at provision time instead of leaving a
    // null for a later caller to hit.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideRmspServerDao(database));
  }
}
