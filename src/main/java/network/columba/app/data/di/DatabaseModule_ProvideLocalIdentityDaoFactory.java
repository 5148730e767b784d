package network.columba.app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import network.columba.app.data.db.ColumbaDatabase;
import network.columba.app.data.db.dao.LocalIdentityDao;

/**
 * Supplies the local identity DAO. Each get() asks the database provider and the module again,
 * and this class keeps no instance between calls.
 */
public final class DatabaseModule_ProvideLocalIdentityDaoFactory implements Factory<LocalIdentityDao> {
  private final Provider<ColumbaDatabase> databaseProvider;

  private DatabaseModule_ProvideLocalIdentityDaoFactory(
      Provider<ColumbaDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalIdentityDao get() {
    return provideLocalIdentityDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideLocalIdentityDaoFactory create(
      Provider<ColumbaDatabase> databaseProvider) {
    return new DatabaseModule_ProvideLocalIdentityDaoFactory(databaseProvider);
  }

  public static LocalIdentityDao provideLocalIdentityDao(ColumbaDatabase database) {
    // If the module method returns null, this fails right at provision time instead of leaving a
    // null for a later caller to hit.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideLocalIdentityDao(database));
  }
}
