package network.columba.app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import network.columba.app.data.db.ColumbaDatabase;
import network.columba.app.data.db.dao.InterfaceFirstSeenDao;

/**
 * Supplies the interface first seen DAO. Each get() asks the database provider and the module again,
 * and this class keeps no instance between calls.
 */
public final class DatabaseModule_ProvideInterfaceFirstSeenDaoFactory implements Factory<InterfaceFirstSeenDao> {
  private final Provider<ColumbaDatabase> databaseProvider;

  private DatabaseModule_ProvideInterfaceFirstSeenDaoFactory(
      Provider<ColumbaDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public InterfaceFirstSeenDao get() {
    return provideInterfaceFirstSeenDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideInterfaceFirstSeenDaoFactory create(
      Provider<ColumbaDatabase> databaseProvider) {
    return new DatabaseModule_ProvideInterfaceFirstSeenDaoFactory(databaseProvider);
  }

  public static InterfaceFirstSeenDao provideInterfaceFirstSeenDao(ColumbaDatabase database) {
    // If the module method returns null, this fails right at provision time instead of leaving a
    // null for a later caller to hit.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideInterfaceFirstSeenDao(database));
  }
}
