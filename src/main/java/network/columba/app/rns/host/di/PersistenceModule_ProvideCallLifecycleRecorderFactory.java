/*
 * Provides CallLifecycleRecorder by taking the ServiceCallLifecycle its provider yields and
 * passing it to PersistenceModule.provideCallLifecycleRecorder. That method returns the same
 * object typed as the interface.
 */
package network.columba.app.rns.host.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import network.columba.app.rns.api.call.CallLifecycleRecorder;
import network.columba.app.rns.host.call.ServiceCallLifecycle;

public final class PersistenceModule_ProvideCallLifecycleRecorderFactory implements Factory<CallLifecycleRecorder> {
  private final Provider<ServiceCallLifecycle> lifecycleProvider;

  private PersistenceModule_ProvideCallLifecycleRecorderFactory(Provider<ServiceCallLifecycle> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public CallLifecycleRecorder get() {
    // Asks lifecycleProvider for a ServiceCallLifecycle each time get runs, then hands it on.
    return provideCallLifecycleRecorder(lifecycleProvider.get());
  }

  public static PersistenceModule_ProvideCallLifecycleRecorderFactory create(Provider<ServiceCallLifecycle> lifecycleProvider) {
    return new PersistenceModule_ProvideCallLifecycleRecorderFactory(lifecycleProvider);
  }

  public static CallLifecycleRecorder provideCallLifecycleRecorder(ServiceCallLifecycle lifecycle) {
    // checkNotNullFromProvides throws NullPointerException if the @Provides method returns null.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideCallLifecycleRecorder(lifecycle));
  }
}
