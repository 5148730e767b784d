package network.columba.app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import network.columba.app.data.db.ColumbaDatabase;
import network.columba.app.data.db.dao.CustomThemeDao;

/**
 * Supplies the custom theme DAO. Each get() asks the database provider and the module again,
 * and this class keeps no instance between calls.
 */
public final class DatabaseModule_ProvideCustomThemeDaoFactory implements Factory<CustomThemeDao> {
  private final Provider<ColumbaDatabase> databaseProvider;

  private DatabaseModule_ProvideCustomThemeDaoFactory(
      Provider<ColumbaDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CustomThemeDao get() {
    return provideCustomThemeDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideCustomThemeDaoFactory create(
      Provider<ColumbaDatabase> databaseProvider) {
    return new DatabaseModule_ProvideCustomThemeDaoFactory(databaseProvider);
  }

  public static CustomThemeDao provideCustomThemeDao(ColumbaDatabase database) {
    // If the module method returns null, this fails right at provision time instead of leaving a
    // null for a later caller to hit.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCustomThemeDao(database));
  }
}
