/*
 * Supplies the RnsNomadnet interface by having the backend module derive it from an RnsBackend.
 * get() resolves the backend provider at call time and delegates to the static provideRnsNomadnet.
 * That method forwards to the module's INSTANCE.
 */
package network.columba.app.rns.host.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import network.columba.app.rns.api.RnsBackend;
import network.columba.app.rns.api.RnsNomadnet;

public final class ProcessAwareBackendModule_ProvideRnsNomadnetFactory implements Factory<RnsNomadnet> {
  private final Provider<RnsBackend> rnsBackendProvider;

  private ProcessAwareBackendModule_ProvideRnsNomadnetFactory(
      Provider<RnsBackend> rnsBackendProvider) {
    this.rnsBackendProvider = rnsBackendProvider;
  }

  @Override
  public RnsNomadnet get() {
    return provideRnsNomadnet(rnsBackendProvider.get());
  }

  public static ProcessAwareBackendModule_ProvideRnsNomadnetFactory create(
      Provider<RnsBackend> rnsBackendProvider) {
    return new ProcessAwareBackendModule_ProvideRnsNomadnetFactory(rnsBackendProvider);
  }

  public static RnsNomadnet provideRnsNomadnet(RnsBackend rnsBackend) {
    // If the module returns null, Dagger's check throws NullPointerException instead of passing
    // null on to callers.
    return Preconditions.checkNotNullFromProvides(ProcessAwareBackendModule.INSTANCE.provideRnsNomadnet(rnsBackend));
  }
}
