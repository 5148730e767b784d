/*
 * Dagger factory for the received location DAO: get() takes a database from the provider on every
 * call and passes it through the static provide method, which asks DatabaseModule.INSTANCE for the
 * DAO.
 */
package network.columba.app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import network.columba.app.data.db.ColumbaDatabase;
import network.columba.app.data.db.dao.ReceivedLocationDao;

/**
 * Supplies the received location DAO. Each get() asks the database provider and the module again,
 * and this class keeps no instance between calls.
 */
public final class DatabaseModule_ProvideReceivedLocationDaoFactory implements Factory<ReceivedLocationDao> {
  private final Provider<ColumbaDatabase> databaseProvider;

  private DatabaseModule_ProvideReceivedLocationDaoFactory(
      Provider<ColumbaDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ReceivedLocationDao get() {
    return provideReceivedLocationDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideReceivedLocationDaoFactory create(
      Provider<ColumbaDatabase> databaseProvider) {
    return new DatabaseModule_ProvideReceivedLocationDaoFactory(databaseProvider);
  }

  /**
   * Static, so a caller that already holds a database can get the DAO without building a factory.
   */
  public static ReceivedLocationDao provideReceivedLocationDao(ColumbaDatabase database) {
    // Throws NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideReceivedLocationDao(database));
  }
}
