/*
 * Supplies the call manager to the dependency graph from seven providers: the application context,
 * the Python backend, the network transport, the call recorder, the audio coordinator, the service
 * settings and the contacts gate. get resolves them all and passes the values positionally to the
 * module, so the argument order here follows the module's provides method.
 */
package network.columba.app.rns.host;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import network.columba.app.rns.api.call.CallLifecycleRecorder;
import network.columba.app.rns.backend.py.ChaquopyRnsBackend;
import network.columba.app.rns.host.persistence.CallsFromContactsGate;
import network.columba.app.rns.host.persistence.ServiceSettingsAccessor;
import tech.torlando.lxst.core.CallCoordinator;

public final class HostBackendModule_ProvidePythonCallManagerFactory implements Factory<PythonCallManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ChaquopyRnsBackend> backendProvider;

  private final Provider<PythonNetworkTransport> networkTransportProvider;

  private final Provider<CallLifecycleRecorder> callLifecycleRecorderProvider;

  private final Provider<CallCoordinator> callCoordinatorProvider;

  private final Provider<ServiceSettingsAccessor> settingsAccessorProvider;

  private final Provider<CallsFromContactsGate> callsFromContactsGateProvider;

  /**
   * Private: instances come only from create, which takes the providers in this same order.
   */
  private HostBackendModule_ProvidePythonCallManagerFactory(Provider<Context> contextProvider, Provider<ChaquopyRnsBackend> backendProvider, Provider<PythonNetworkTransport> networkTransportProvider, Provider<CallLifecycleRecorder> callLifecycleRecorderProvider, Provider<CallCoordinator> callCoordinatorProvider, Provider<ServiceSettingsAccessor> settingsAccessorProvider, Provider<CallsFromContactsGate> callsFromContactsGateProvider) {
    this.contextProvider = contextProvider;
    this.backendProvider = backendProvider;
    this.networkTransportProvider = networkTransportProvider;
    this.callLifecycleRecorderProvider = callLifecycleRecorderProvider;
    this.callCoordinatorProvider = callCoordinatorProvider;
    this.settingsAccessorProvider = settingsAccessorProvider;
    this.callsFromContactsGateProvider = callsFromContactsGateProvider;
  }

  @Override
  public PythonCallManager get() {
    // Every provider is resolved at once, so building the call manager also builds the backend and
    // transport if they don't exist yet, and any of them failing to build fails this get.
    return providePythonCallManager(contextProvider.get(), backendProvider.get(), networkTransportProvider.get(), callLifecycleRecorderProvider.get(), callCoordinatorProvider.get(), settingsAccessorProvider.get(), callsFromContactsGateProvider.get());
  }

  public static HostBackendModule_ProvidePythonCallManagerFactory create(Provider<Context> contextProvider, Provider<ChaquopyRnsBackend> backendProvider, Provider<PythonNetworkTransport> networkTransportProvider, Provider<CallLifecycleRecorder> callLifecycleRecorderProvider, Provider<CallCoordinator> callCoordinatorProvider, Provider<ServiceSettingsAccessor> settingsAccessorProvider, Provider<CallsFromContactsGate> callsFromContactsGateProvider) {
    return new HostBackendModule_ProvidePythonCallManagerFactory(contextProvider, backendProvider, networkTransportProvider, callLifecycleRecorderProvider, callCoordinatorProvider, settingsAccessorProvider, callsFromContactsGateProvider);
  }

  /**
   * Takes ready values for callers that already hold them; a null from the module raises an
   * exception.
   */
  public static PythonCallManager providePythonCallManager(Context context, ChaquopyRnsBackend backend, PythonNetworkTransport networkTransport, CallLifecycleRecorder callLifecycleRecorder, CallCoordinator callCoordinator, ServiceSettingsAccessor settingsAccessor, CallsFromContactsGate callsFromContactsGate) {
    return Preconditions.checkNotNullFromProvides(HostBackendModule.INSTANCE.providePythonCallManager(context, backend, networkTransport, callLifecycleRecorder, callCoordinator, settingsAccessor, callsFromContactsGate));
  }
}
