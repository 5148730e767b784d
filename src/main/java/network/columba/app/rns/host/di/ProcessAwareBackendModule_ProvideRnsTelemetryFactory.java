/*
 * Supplies RnsTelemetry to Dagger. Each get() pulls an RnsBackend from the injected provider and
 * passes it to ProcessAwareBackendModule.provideRnsTelemetry. The factory stores no result, so
 * every get() calls the module again.
 */
package network.columba.app.rns.host.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import network.columba.app.rns.api.RnsBackend;
import network.columba.app.rns.api.RnsTelemetry;

public final class ProcessAwareBackendModule_ProvideRnsTelemetryFactory implements Factory<RnsTelemetry> {
  private final Provider<RnsBackend> rnsBackendProvider;

  private ProcessAwareBackendModule_ProvideRnsTelemetryFactory(Provider<RnsBackend> rnsBackendProvider) {
    this.rnsBackendProvider = rnsBackendProvider;
  }

  @Override
  public RnsTelemetry get() {
    // The backend is fetched on every call, so whether it is shared depends on the provider given
    // to create.
    return provideRnsTelemetry(rnsBackendProvider.get());
  }

  public static ProcessAwareBackendModule_ProvideRnsTelemetryFactory create(Provider<RnsBackend> rnsBackendProvider) {
    return new ProcessAwareBackendModule_ProvideRnsTelemetryFactory(rnsBackendProvider);
  }

  public static RnsTelemetry provideRnsTelemetry(RnsBackend rnsBackend) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null telemetry never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(ProcessAwareBackendModule.INSTANCE.provideRnsTelemetry(rnsBackend));
  }
}
