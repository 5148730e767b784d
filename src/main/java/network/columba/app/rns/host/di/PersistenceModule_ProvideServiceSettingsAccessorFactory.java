/*
 * Provides ServiceSettingsAccessor by passing the application context from its provider to
 * PersistenceModule.provideServiceSettingsAccessor, which constructs the accessor around that
 * context.
 */
package network.columba.app.rns.host.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import network.columba.app.rns.host.persistence.ServiceSettingsAccessor;

public final class PersistenceModule_ProvideServiceSettingsAccessorFactory implements Factory<ServiceSettingsAccessor> {
  private final Provider<Context> contextProvider;

  private PersistenceModule_ProvideServiceSettingsAccessorFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ServiceSettingsAccessor get() {
    // Reads the context provider on each call; any caching comes from the @Singleton scope applied
    // to this binding.
    return provideServiceSettingsAccessor(contextProvider.get());
  }

  public static PersistenceModule_ProvideServiceSettingsAccessorFactory create(Provider<Context> contextProvider) {
    return new PersistenceModule_ProvideServiceSettingsAccessorFactory(contextProvider);
  }

  public static ServiceSettingsAccessor provideServiceSettingsAccessor(Context context) {
    // checkNotNullFromProvides throws NullPointerException if the @Provides method returns null.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideServiceSettingsAccessor(context));
  }
}
