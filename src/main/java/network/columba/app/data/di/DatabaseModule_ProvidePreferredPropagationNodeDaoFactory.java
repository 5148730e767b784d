/*
 * Adapts a database provider into a Dagger factory for the preferred propagation node DAO:
 * create() wraps the provider, and get() pulls a database from it and hands it to the static
 * provide method, which delegates to the DatabaseModule singleton.
 */
package network.columba.app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import network.columba.app.data.db.ColumbaDatabase;
import network.columba.app.data.db.dao.PreferredPropagationNodeDao;

/**
 * Supplies the preferred propagation node DAO. Each get() asks the database provider and the module again,
 * and this class keeps no instance between calls.
 */
public final class DatabaseModule_ProvidePreferredPropagationNodeDaoFactory implements Factory<PreferredPropagationNodeDao> {
  private final Provider<ColumbaDatabase> databaseProvider;

  /**
   * Private, so instances come only from create().
   */
  private DatabaseModule_ProvidePreferredPropagationNodeDaoFactory(
      Provider<ColumbaDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PreferredPropagationNodeDao get() {
    return providePreferredPropagationNodeDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvidePreferredPropagationNodeDaoFactory create(
      Provider<ColumbaDatabase> databaseProvider) {
    return new DatabaseModule_ProvidePreferredPropagationNodeDaoFactory(databaseProvider);
  }

  public static PreferredPropagationNodeDao providePreferredPropagationNodeDao(ColumbaDatabase database) {
    // If the module returns null, this throws NullPointerException instead of injecting null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePreferredPropagationNodeDao(database));
  }
}
