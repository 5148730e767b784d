/*
 * Supplies RnsTelephony to Dagger. Each get() pulls an RnsBackend from the injected provider and
 * passes it to ProcessAwareBackendModule.provideRnsTelephony. The factory stores no result, so
 * every get() calls the module again.
 */
package network.columba.app.rns.host.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import network.columba.app.rns.api.RnsBackend;
import network.columba.app.rns.api.RnsTelephony;

public final class ProcessAwareBackendModule_ProvideRnsTelephonyFactory implements Factory<RnsTelephony> {
  private final Provider<RnsBackend> rnsBackendProvider;

  private ProcessAwareBackendModule_ProvideRnsTelephonyFactory(Provider<RnsBackend> rnsBackendProvider) {
    this.rnsBackendProvider = rnsBackendProvider;
  }

  @Override
  public RnsTelephony get() {
    // The backend is fetched on every call, so whether it is shared depends on the provider given
    // to create.
    return provideRnsTelephony(rnsBackendProvider.get());
  }

  public static ProcessAwareBackendModule_ProvideRnsTelephonyFactory create(Provider<RnsBackend> rnsBackendProvider) {
    return new ProcessAwareBackendModule_ProvideRnsTelephonyFactory(rnsBackendProvider);
  }

  public static RnsTelephony provideRnsTelephony(RnsBackend rnsBackend) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null telephony never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(ProcessAwareBackendModule.INSTANCE.provideRnsTelephony(rnsBackend));
  }
}
