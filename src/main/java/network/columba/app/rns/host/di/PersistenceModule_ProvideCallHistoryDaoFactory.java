/*
 * Builds CallHistoryDao for the component by taking the application context from its provider and
 * handing it to PersistenceModule.provideCallHistoryDao.
 */
package network.columba.app.rns.host.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import network.columba.app.data.db.dao.CallHistoryDao;

public final class PersistenceModule_ProvideCallHistoryDaoFactory implements Factory<CallHistoryDao> {
  private final Provider<Context> contextProvider;

  private PersistenceModule_ProvideCallHistoryDaoFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CallHistoryDao get() {
    // Reads the context provider on each call; any caching comes from the @Singleton scope applied
    // to this binding.
    return provideCallHistoryDao(contextProvider.get());
  }

  public static PersistenceModule_ProvideCallHistoryDaoFactory create(Provider<Context> contextProvider) {
    return new PersistenceModule_ProvideCallHistoryDaoFactory(contextProvider);
  }

  public static CallHistoryDao provideCallHistoryDao(Context context) {
    // checkNotNullFromProvides throws NullPointerException if the @Provides method returns null.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideCallHistoryDao(context));
  }
}
