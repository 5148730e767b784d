/*
 * Builds CallHistoryDeletionDao for the component by passing the application context from its
 * provider to PersistenceModule.provideCallHistoryDeletionDao. That method opens, or reuses, the
 * same database as the other DAO.
 */
package network.columba.app.rns.host.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import network.columba.app.data.db.dao.CallHistoryDeletionDao;

public final class PersistenceModule_ProvideCallHistoryDeletionDaoFactory implements Factory<CallHistoryDeletionDao> {
  private final Provider<Context> contextProvider;

  private PersistenceModule_ProvideCallHistoryDeletionDaoFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CallHistoryDeletionDao get() {
    // Reads the context provider anew on each call.
    return provideCallHistoryDeletionDao(contextProvider.get());
  }

  public static PersistenceModule_ProvideCallHistoryDeletionDaoFactory create(Provider<Context> contextProvider) {
    return new PersistenceModule_ProvideCallHistoryDeletionDaoFactory(contextProvider);
  }

  public static CallHistoryDeletionDao provideCallHistoryDeletionDao(Context context) {
    // checkNotNullFromProvides throws NullPointerException if the @Provides method returns null.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideCallHistoryDeletionDao(context));
  }
}
