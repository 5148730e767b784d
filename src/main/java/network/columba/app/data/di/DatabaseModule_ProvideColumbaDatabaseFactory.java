/*
 * Dagger factory that supplies the database by passing a context from its provider to the module's
 * builder method. It holds only that context provider.
 */
package network.columba.app.data.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import network.columba.app.data.db.ColumbaDatabase;

public final class DatabaseModule_ProvideColumbaDatabaseFactory implements Factory<ColumbaDatabase> {
  private final Provider<Context> contextProvider;

  private DatabaseModule_ProvideColumbaDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ColumbaDatabase get() {
    // Each get() builds through the module again, so this class does not cache the database
    // between calls.
    return provideColumbaDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideColumbaDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideColumbaDatabaseFactory(contextProvider);
  }

  public static ColumbaDatabase provideColumbaDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideColumbaDatabase(context));
  }
}
