package network.columba.app.rns.host.di;

import android.content.Context;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import network.columba.app.rns.api.RnsBackend;
import network.columba.app.rns.host.process.ProcessType;

/**
 * Provides RnsBackend from three inputs: the process type, the application context and the local
 * backend's provider. The local backend is handed over as a Lazy rather than as a built object, so
 * choosing the process branch comes before any backend is constructed.
 */
public final class ProcessAwareBackendModule_ProvideRnsBackendFactory implements Factory<RnsBackend> {
  private final Provider<ProcessType> processTypeProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RnsBackend> localBackendProvider;

  private ProcessAwareBackendModule_ProvideRnsBackendFactory(Provider<ProcessType> processTypeProvider, Provider<Context> contextProvider, Provider<RnsBackend> localBackendProvider) {
    this.processTypeProvider = processTypeProvider;
    this.contextProvider = contextProvider;
    this.localBackendProvider = localBackendProvider;
  }

  @Override
  public RnsBackend get() {
    // DoubleCheck.lazy wraps localBackendProvider so that calling get on the Lazy builds the
    // backend at most once, and only when called. In an APP process the branch never calls get, so
    // the local backend is never built.
    return provideRnsBackend(processTypeProvider.get(), contextProvider.get(), DoubleCheck.lazy(localBackendProvider));
  }

  public static ProcessAwareBackendModule_ProvideRnsBackendFactory create(Provider<ProcessType> processTypeProvider, Provider<Context> contextProvider, Provider<RnsBackend> localBackendProvider) {
    return new ProcessAwareBackendModule_ProvideRnsBackendFactory(processTypeProvider, contextProvider, localBackendProvider);
  }

  public static RnsBackend provideRnsBackend(ProcessType processType, Context context, Lazy<RnsBackend> localBackend) {
    // checkNotNullFromProvides throws NullPointerException if the @Provides method returns null.
    return Preconditions.checkNotNullFromProvides(ProcessAwareBackendModule.INSTANCE.provideRnsBackend(processType, context, localBackend));
  }
}
