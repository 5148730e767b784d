/*
 * Hands out the interface DAO by asking the module's shared INSTANCE for it, using the database
 * taken from the injected provider, and throws if the module returns null.
 */
package network.columba.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import network.columba.app.data.database.InterfaceDatabase;
import network.columba.app.data.database.dao.InterfaceDao;

public final class InterfaceDatabaseModule_ProvideInterfaceDaoFactory implements Factory<InterfaceDao> {
  private final Provider<InterfaceDatabase> databaseProvider;

  private InterfaceDatabaseModule_ProvideInterfaceDaoFactory(
      Provider<InterfaceDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public InterfaceDao get() {
    // Each call resolves the database again through the provider and asks the module again, so
    // whether callers share one DAO depends on those two.
    return provideInterfaceDao(databaseProvider.get());
  }

  public static InterfaceDatabaseModule_ProvideInterfaceDaoFactory create(
      Provider<InterfaceDatabase> databaseProvider) {
    return new InterfaceDatabaseModule_ProvideInterfaceDaoFactory(databaseProvider);
  }

  public static InterfaceDao provideInterfaceDao(InterfaceDatabase database) {
    return Preconditions.checkNotNullFromProvides(InterfaceDatabaseModule.INSTANCE.provideInterfaceDao(database));
  }
}
