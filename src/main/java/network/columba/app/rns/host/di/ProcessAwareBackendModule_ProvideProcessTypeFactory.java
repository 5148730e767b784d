/*
 * Provides ProcessType by passing the application context from its provider to
 * ProcessAwareBackendModule.provideProcessType, which compares process names.
 */
package network.columba.app.rns.host.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import network.columba.app.rns.host.process.ProcessType;

public final class ProcessAwareBackendModule_ProvideProcessTypeFactory implements Factory<ProcessType> {
  private final Provider<Context> contextProvider;

  private ProcessAwareBackendModule_ProvideProcessTypeFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProcessType get() {
    // Reads the context provider on each call; any caching comes from the @Singleton scope applied
    // to this binding.
    return provideProcessType(contextProvider.get());
  }

  public static ProcessAwareBackendModule_ProvideProcessTypeFactory create(Provider<Context> contextProvider) {
    return new ProcessAwareBackendModule_ProvideProcessTypeFactory(contextProvider);
  }

  public static ProcessType provideProcessType(Context context) {
    // checkNotNullFromProvides throws NullPointerException if the @Provides method returns null.
    return Preconditions.checkNotNullFromProvides(ProcessAwareBackendModule.INSTANCE.provideProcessType(context));
  }
}
