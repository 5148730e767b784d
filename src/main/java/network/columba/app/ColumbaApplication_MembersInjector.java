/*
 * Writes injected values into ColumbaApplication's @Inject properties, one static method per
 * property. A Kotlin lateinit var exposes its backing field with the setter's visibility, so Java
 * can assign it directly. The component calls these while Hilt_ColumbaApplication injects the
 * application, inside super.onCreate and so before onCreate's own body reads rnsCore,
 * messageCollector and the others. No field is typed Lazy or Provider, so each value has to be
 * built when its setter is called.
 */
package network.columba.app;

import dagger.internal.InjectedFieldSignature;

import network.columba.app.audio.CallMicrophoneAdmissionCoordinator;
import network.columba.app.data.crypto.IdentityKeyProvider;
import network.columba.app.data.repository.ContactRepository;
import network.columba.app.data.repository.ConversationRepository;
import network.columba.app.data.repository.IdentityRepository;
import network.columba.app.repository.InterfaceRepository;
import network.columba.app.repository.SettingsRepository;
import network.columba.app.rns.api.RnsCore;
import network.columba.app.rns.api.RnsLxmf;
import network.columba.app.rns.api.RnsTelephony;
import network.columba.app.rns.api.RnsTransportAdmin;
import network.columba.app.service.AutoAnnounceManager;
import network.columba.app.service.IdentityResolutionManager;
import network.columba.app.service.IncomingCallPresenter;
import network.columba.app.service.MessageCollector;
import network.columba.app.service.PropagationNodeManager;
import network.columba.app.service.TelemetryCollectorManager;
import network.columba.app.service.manager.InterfaceTransportObserver;
import network.columba.app.service.manager.RnsTransportRecoveryManager;
import network.columba.app.startup.ConfigApplyFlagManager;
import network.columba.app.startup.ServiceIdentityVerifier;
import network.columba.app.startup.StartupConfigLoader;
import network.columba.app.util.CrashReportManager;

/**
 * Field setters for ColumbaApplication, called by the singleton component while it injects the
 * application.
 */
public final class ColumbaApplication_MembersInjector {
  /**
   * Holds static methods only; the private constructor keeps it from being instantiated.
   */
  private ColumbaApplication_MembersInjector() {
  }

  /**
   * The annotation records, by its full name, which property the method fills; the methods below
   * follow the same form.
   */
  @InjectedFieldSignature("network.columba.app.ColumbaApplication.rnsCore")
  public static void injectRnsCore(ColumbaApplication instance, RnsCore rnsCore) {
    // This RnsCore is the one whose networkStatus onCreate collects and waits on. Nothing here
    // checks for null; a null written into a lateinit field makes the next Kotlin read throw
    // UninitializedPropertyAccessException.
    instance.rnsCore = rnsCore;
  }

  @InjectedFieldSignature("network.columba.app.ColumbaApplication.rnsLxmf")
  public static void injectRnsLxmf(ColumbaApplication instance, RnsLxmf rnsLxmf) {
    instance.rnsLxmf = rnsLxmf;
  }

  @InjectedFieldSignature("network.columba.app.ColumbaApplication.rnsTelephony")
  public static void injectRnsTelephony(ColumbaApplication instance, RnsTelephony rnsTelephony) {
    // ColumbaNavHost later reads this value through the application, collecting callState while an
    // incoming call request is pending.
    instance.rnsTelephony = rnsTelephony;
  }

  @InjectedFieldSignature("network.columba.app.ColumbaApplication.rnsTransportAdmin")
  public static void injectRnsTransportAdmin(ColumbaApplication instance, RnsTransportAdmin rnsTransportAdmin) {
    instance.rnsTransportAdmin = rnsTransportAdmin;
  }

  @InjectedFieldSignature("network.columba.app.ColumbaApplication.startupConfigLoader")
  public static void injectStartupConfigLoader(ColumbaApplication instance, StartupConfigLoader startupConfigLoader) {
    instance.startupConfigLoader = startupConfigLoader;
  }

  @InjectedFieldSignature("network.columba.app.ColumbaApplication.configApplyFlagManager")
  public static void injectConfigApplyFlagManager(ColumbaApplication instance, ConfigApplyFlagManager configApplyFlagManager) {
    instance.configApplyFlagManager = configApplyFlagManager;
  }

  @InjectedFieldSignature("network.columba.app.ColumbaApplication.serviceIdentityVerifier")
  public static void injectServiceIdentityVerifier(ColumbaApplication instance, ServiceIdentityVerifier serviceIdentityVerifier) {
    instance.serviceIdentityVerifier = serviceIdentityVerifier;
  }

  @InjectedFieldSignature("network.columba.app.ColumbaApplication.messageCollector")
  public static void injectMessageCollector(ColumbaApplication instance, MessageCollector messageCollector) {
    // onCreate calls startCollecting on this object right after starting the network service.
    instance.messageCollector = messageCollector;
  }

  @InjectedFieldSignature("network.columba.app.ColumbaApplication.incomingCallPresenter")
  public static void injectIncomingCallPresenter(ColumbaApplication instance, IncomingCallPresenter incomingCallPresenter) {
    // onCreate calls startPresenting on this object straight after the message collector starts.
    instance.incomingCallPresenter = incomingCallPresenter;
  }

  @InjectedFieldSignature("network.columba.app.ColumbaApplication.conversationRepository")
  public static void injectConversationRepository(ColumbaApplication instance, ConversationRepository conversationRepository) {
    instance.conversationRepository = conversationRepository;
  }

  @InjectedFieldSignature("network.columba.app.ColumbaApplication.contactRepository")
  public static void injectContactRepository(ColumbaApplication instance, ContactRepository contactRepository) {
    instance.contactRepository = contactRepository;
  }

  @InjectedFieldSignature("network.columba.app.ColumbaApplication.interfaceRepository")
  public static void injectInterfaceRepository(ColumbaApplication instance, InterfaceRepository interfaceRepository) {
    instance.interfaceRepository = interfaceRepository;
  }

  @InjectedFieldSignature("network.columba.app.ColumbaApplication.autoAnnounceManager")
  public static void injectAutoAnnounceManager(ColumbaApplication instance, AutoAnnounceManager autoAnnounceManager) {
    instance.autoAnnounceManager = autoAnnounceManager;
  }

  @InjectedFieldSignature("network.columba.app.ColumbaApplication.identityRepository")
  public static void injectIdentityRepository(ColumbaApplication instance, IdentityRepository identityRepository) {
    instance.identityRepository = identityRepository;
  }

  @InjectedFieldSignature("network.columba.app.ColumbaApplication.identityKeyProvider")
  public static void injectIdentityKeyProvider(ColumbaApplication instance, IdentityKeyProvider identityKeyProvider) {
    // ColumbaNavHost reads this through the application to decide whether to push the identity
    // unlock screen.
    instance.identityKeyProvider = identityKeyProvider;
  }

  @InjectedFieldSignature("network.columba.app.ColumbaApplication.settingsRepository")
  public static void injectSettingsRepository(ColumbaApplication instance, SettingsRepository settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }

  @InjectedFieldSignature("network.columba.app.ColumbaApplication.identityResolutionManager")
  public static void injectIdentityResolutionManager(ColumbaApplication instance, IdentityResolutionManager identityResolutionManager) {
    instance.identityResolutionManager = identityResolutionManager;
  }

  @InjectedFieldSignature("network.columba.app.ColumbaApplication.propagationNodeManager")
  public static void injectPropagationNodeManager(ColumbaApplication instance, PropagationNodeManager propagationNodeManager) {
    instance.propagationNodeManager = propagationNodeManager;
  }

  @InjectedFieldSignature("network.columba.app.ColumbaApplication.crashReportManager")
  public static void injectCrashReportManager(ColumbaApplication instance, CrashReportManager crashReportManager) {
    // The first injected object onCreate uses: it installs its crash handler before the service
    // and the collectors start.
    instance.crashReportManager = crashReportManager;
  }

  @InjectedFieldSignature("network.columba.app.ColumbaApplication.telemetryCollectorManager")
  public static void injectTelemetryCollectorManager(ColumbaApplication instance, TelemetryCollectorManager telemetryCollectorManager) {
    // Like the other managers here, this is handed over as a built instance at injection, not on
    // first use.
    instance.telemetryCollectorManager = telemetryCollectorManager;
  }

  @InjectedFieldSignature("network.columba.app.ColumbaApplication.interfaceTransportObserver")
  public static void injectInterfaceTransportObserver(ColumbaApplication instance, InterfaceTransportObserver interfaceTransportObserver) {
    instance.interfaceTransportObserver = interfaceTransportObserver;
  }

  @InjectedFieldSignature("network.columba.app.ColumbaApplication.rnsTransportRecoveryManager")
  public static void injectRnsTransportRecoveryManager(ColumbaApplication instance, RnsTransportRecoveryManager rnsTransportRecoveryManager) {
    instance.rnsTransportRecoveryManager = rnsTransportRecoveryManager;
  }

  /**
   * Receiving a built instance here means the coordinator exists no later than the application's
   * injection, which is what its property comment relies on.
   */
  @InjectedFieldSignature("network.columba.app.ColumbaApplication.callMicrophoneAdmissionCoordinator")
  public static void injectCallMicrophoneAdmissionCoordinator(ColumbaApplication instance, CallMicrophoneAdmissionCoordinator callMicrophoneAdmissionCoordinator) {
    instance.callMicrophoneAdmissionCoordinator = callMicrophoneAdmissionCoordinator;
  }
}
