/*
 * Supplies RnsTransportAdmin to Dagger. Each get() pulls an RnsBackend from the injected provider
 * and passes it to ProcessAwareBackendModule.provideRnsTransportAdmin. The factory stores no
 * result, so every get() calls the module again.
 */
package network.columba.app.rns.host.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import network.columba.app.rns.api.RnsBackend;
import network.columba.app.rns.api.RnsTransportAdmin;

public final class ProcessAwareBackendModule_ProvideRnsTransportAdminFactory implements Factory<RnsTransportAdmin> {
  private final Provider<RnsBackend> rnsBackendProvider;

  private ProcessAwareBackendModule_ProvideRnsTransportAdminFactory(Provider<RnsBackend> rnsBackendProvider) {
    this.rnsBackendProvider = rnsBackendProvider;
  }

  @Override
  public RnsTransportAdmin get() {
    // The backend is fetched on every call, so whether it is shared depends on the provider given
    // to create.
    return provideRnsTransportAdmin(rnsBackendProvider.get());
  }

  public static ProcessAwareBackendModule_ProvideRnsTransportAdminFactory create(Provider<RnsBackend> rnsBackendProvider) {
    return new ProcessAwareBackendModule_ProvideRnsTransportAdminFactory(rnsBackendProvider);
  }

  public static RnsTransportAdmin provideRnsTransportAdmin(RnsBackend rnsBackend) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null transport admin never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(ProcessAwareBackendModule.INSTANCE.provideRnsTransportAdmin(rnsBackend));
  }
}
