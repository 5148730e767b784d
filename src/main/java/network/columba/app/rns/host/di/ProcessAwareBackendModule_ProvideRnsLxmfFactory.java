/*
 * Provides RnsLxmf by passing the backend from its provider to
 * ProcessAwareBackendModule.provideRnsLxmf, which returns that backend's lxmf property.
 */
package network.columba.app.rns.host.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import network.columba.app.rns.api.RnsBackend;
import network.columba.app.rns.api.RnsLxmf;

public final class ProcessAwareBackendModule_ProvideRnsLxmfFactory implements Factory<RnsLxmf> {
  private final Provider<RnsBackend> rnsBackendProvider;

  private ProcessAwareBackendModule_ProvideRnsLxmfFactory(Provider<RnsBackend> rnsBackendProvider) {
    this.rnsBackendProvider = rnsBackendProvider;
  }

  @Override
  public RnsLxmf get() {
    // Unscoped: each get reads the provider and the lxmf property again.
    return provideRnsLxmf(rnsBackendProvider.get());
  }

  public static ProcessAwareBackendModule_ProvideRnsLxmfFactory create(Provider<RnsBackend> rnsBackendProvider) {
    return new ProcessAwareBackendModule_ProvideRnsLxmfFactory(rnsBackendProvider);
  }

  public static RnsLxmf provideRnsLxmf(RnsBackend rnsBackend) {
    // checkNotNullFromProvides throws NullPointerException if the @Provides method returns null.
    return Preconditions.checkNotNullFromProvides(ProcessAwareBackendModule.INSTANCE.provideRnsLxmf(rnsBackend));
  }
}
