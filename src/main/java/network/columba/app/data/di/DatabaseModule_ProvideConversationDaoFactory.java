/*
 * Wraps a database provider as a Dagger factory for the conversation DAO: get() fetches the
 * database only when called and passes it to provideConversationDao, which asks the module's
 * INSTANCE and throws if it returns null.
 */
package network.columba.app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import network.columba.app.data.db.ColumbaDatabase;
import network.columba.app.data.db.dao.ConversationDao;

/**
 * Supplies the conversation DAO. Each get() asks the database provider and the module again,
 * and this class keeps no instance between calls.
 */
public final class DatabaseModule_ProvideConversationDaoFactory implements Factory<ConversationDao> {
  /**
   * Read only inside get(), so building the factory never opens the database.
   */
  private final Provider<ColumbaDatabase> databaseProvider;

  private DatabaseModule_ProvideConversationDaoFactory(
      Provider<ColumbaDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ConversationDao get() {
    return provideConversationDao(databaseProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static DatabaseModule_ProvideConversationDaoFactory create(
      Provider<ColumbaDatabase> databaseProvider) {
    return new DatabaseModule_ProvideConversationDaoFactory(databaseProvider);
  }

  /**
   * Static, so a caller that already holds the database can skip the provider.
   */
  public static ConversationDao provideConversationDao(ColumbaDatabase database) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideConversationDao(database));
  }
}
