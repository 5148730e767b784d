package network.columba.app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import network.columba.app.data.db.ColumbaDatabase;
import network.columba.app.data.db.dao.BlockedPeerDao;

/**
 * Supplies the blocked peer DAO. Each get() asks the database provider and the module again,
 * and this class keeps no instance between calls.
 */
public final class DatabaseModule_ProvideBlockedPeerDaoFactory implements Factory<BlockedPeerDao> {
  private final Provider<ColumbaDatabase> databaseProvider;

  private DatabaseModule_ProvideBlockedPeerDaoFactory(
      Provider<ColumbaDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BlockedPeerDao get() {
    return provideBlockedPeerDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideBlockedPeerDaoFactory create(
      Provider<ColumbaDatabase> databaseProvider) {
    return new DatabaseModule_ProvideBlockedPeerDaoFactory(databaseProvider);
  }

  public static BlockedPeerDao provideBlockedPeerDao(ColumbaDatabase database) {
    // If the module method returns null, this fails right at provision time instead of leaving a
    // null for a later caller to hit.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideBlockedPeerDao(database));
  }
}
