/*
 * Provides RnsCore by passing the backend from its provider to
 * ProcessAwareBackendModule.provideRnsCore, which returns that backend's core property.
 */
package network.columba.app.rns.host.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import network.columba.app.rns.api.RnsBackend;
import network.columba.app.rns.api.RnsCore;

public final class ProcessAwareBackendModule_ProvideRnsCoreFactory implements Factory<RnsCore> {
  private final Provider<RnsBackend> rnsBackendProvider;

  private ProcessAwareBackendModule_ProvideRnsCoreFactory(Provider<RnsBackend> rnsBackendProvider) {
    this.rnsBackendProvider = rnsBackendProvider;
  }

  @Override
  public RnsCore get() {
    // Unscoped: each get reads the provider and the core property again.
    return provideRnsCore(rnsBackendProvider.get());
  }

  public static ProcessAwareBackendModule_ProvideRnsCoreFactory create(Provider<RnsBackend> rnsBackendProvider) {
    return new ProcessAwareBackendModule_ProvideRnsCoreFactory(rnsBackendProvider);
  }

  public static RnsCore provideRnsCore(RnsBackend rnsBackend) {
    // checkNotNullFromProvides throws NullPointerException if the @Provides method returns null.
    return Preconditions.checkNotNullFromProvides(ProcessAwareBackendModule.INSTANCE.provideRnsCore(rnsBackend));
  }
}
