package network.columba.app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import network.columba.app.data.db.ColumbaDatabase;
import network.columba.app.data.db.dao.DraftDao;

/**
 * Supplies the draft DAO. Each get() asks the database provider and the module again,
 * and this class keeps no instance between calls.
 */
public final class DatabaseModule_ProvideDraftDaoFactory implements Factory<DraftDao> {
  private final Provider<ColumbaDatabase> databaseProvider;

  private DatabaseModule_ProvideDraftDaoFactory(
      Provider<ColumbaDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DraftDao get() {
    return provideDraftDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideDraftDaoFactory create(
      Provider<ColumbaDatabase> databaseProvider) {
    return new DatabaseModule_ProvideDraftDaoFactory(databaseProvider);
  }

  public static DraftDao provideDraftDao(ColumbaDatabase database) {
    // If the module method returns null, this fails right at provision time instead of leaving a
    // null for a later caller to hit.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDraftDao(database));
  }
}
