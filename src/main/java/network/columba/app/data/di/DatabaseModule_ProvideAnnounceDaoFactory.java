package network.columba.app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import network.columba.app.data.db.ColumbaDatabase;
import network.columba.app.data.db.dao.AnnounceDao;

/**
 * Supplies the announce DAO. Each get() asks the database provider and the module again,
 * and this class keeps no instance between calls.
 */
public final class DatabaseModule_ProvideAnnounceDaoFactory implements Factory<AnnounceDao> {
  private final Provider<ColumbaDatabase> databaseProvider;

  private DatabaseModule_ProvideAnnounceDaoFactory(
      Provider<ColumbaDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AnnounceDao get() {
    return provideAnnounceDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideAnnounceDaoFactory create(
      Provider<ColumbaDatabase> databaseProvider) {
    return new DatabaseModule_ProvideAnnounceDaoFactory(databaseProvider);
  }

  public static AnnounceDao provideAnnounceDao(ColumbaDatabase database) {
    // If the module method returns null, this fails right at provision time instead of leaving a
    // null for a later caller to hit.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAnnounceDao(database));
  }
}
