/*
 * Dagger factory that builds an InterfaceConfigManager from fifteen dependency providers. create()
 * stores the providers through the private constructor. get() resolves each one in the manager's
 * parameter order and hands the values to the static provideInterfaceConfigManager, which
 * delegates to the module object and throws NullPointerException if it returns null. The factory
 * keeps no manager itself, so every get() call builds a new one.
 */
package network.columba.app.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;
import network.columba.app.data.crypto.IdentityKeyProvider;
import network.columba.app.data.db.ColumbaDatabase;
import network.columba.app.data.repository.ConversationRepository;
import network.columba.app.data.repository.IdentityRepository;
import network.columba.app.repository.InterfaceRepository;
import network.columba.app.repository.SettingsRepository;
import network.columba.app.rns.api.RnsCore;
import network.columba.app.rns.api.RnsTransportAdmin;
import network.columba.app.service.AutoAnnounceManager;
import network.columba.app.service.IdentityResolutionManager;
import network.columba.app.service.InterfaceConfigManager;
import network.columba.app.service.MessageCollector;
import network.columba.app.service.PropagationNodeManager;
import network.columba.app.service.manager.InterfaceTransportObserver;

/**
 * Adding or removing a manager dependency means a new field, a constructor parameter, a create()
 * parameter and a get() argument, all in the same position.
 */
public final class InterfaceDatabaseModule_ProvideInterfaceConfigManagerFactory implements Factory<InterfaceConfigManager> {
  /**
   * Providers are held unresolved and nothing is fetched until get(), so building the factory
   * constructs none of the dependencies.
   */
  private final Provider<Context> contextProvider;

  private final Provider<RnsCore> rnsCoreProvider;

  private final Provider<RnsTransportAdmin> transportAdminProvider;

  private final Provider<InterfaceRepository> interfaceRepositoryProvider;

  private final Provider<IdentityRepository> identityRepositoryProvider;

  /**
   * Its name lacks the Provider suffix, but it still holds a Provider; calling get() on it yields
   * the IdentityKeyProvider itself.
   */
  private final Provider<IdentityKeyProvider> identityKeyProvider;

  private final Provider<ConversationRepository> conversationRepositoryProvider;

  private final Provider<MessageCollector> messageCollectorProvider;

  /**
   * Supplies the app's main database, which is separate from the interface database the module
   * builds.
   */
  private final Provider<ColumbaDatabase> columbaDatabaseProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<AutoAnnounceManager> autoAnnounceManagerProvider;

  private final Provider<IdentityResolutionManager> identityResolutionManagerProvider;

  private final Provider<PropagationNodeManager> propagationNodeManagerProvider;

  private final Provider<InterfaceTransportObserver> interfaceTransportObserverProvider;

  /**
   * Gives the CoroutineScope bound by provideApplicationScope, the supervisor scope shared across
   * the app.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  /**
   * Private, so create() is the only way to obtain a factory.
   */
  private InterfaceDatabaseModule_ProvideInterfaceConfigManagerFactory(
      Provider<Context> contextProvider, Provider<RnsCore> rnsCoreProvider,
      Provider<RnsTransportAdmin> transportAdminProvider,
      Provider<InterfaceRepository> interfaceRepositoryProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<IdentityKeyProvider> identityKeyProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<MessageCollector> messageCollectorProvider,
      Provider<ColumbaDatabase> columbaDatabaseProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<AutoAnnounceManager> autoAnnounceManagerProvider,
      Provider<IdentityResolutionManager> identityResolutionManagerProvider,
      Provider<PropagationNodeManager> propagationNodeManagerProvider,
      Provider<InterfaceTransportObserver> interfaceTransportObserverProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    // Stores each provider as given. No get() runs here, so the order of these assignments has no
    // effect on when dependencies are built.
    this.contextProvider = contextProvider;
    this.rnsCoreProvider = rnsCoreProvider;
    this.transportAdminProvider = transportAdminProvider;
    this.interfaceRepositoryProvider = interfaceRepositoryProvider;
    this.identityRepositoryProvider = identityRepositoryProvider;
    this.identityKeyProvider = identityKeyProvider;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.messageCollectorProvider = messageCollectorProvider;
    this.columbaDatabaseProvider = columbaDatabaseProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.autoAnnounceManagerProvider = autoAnnounceManagerProvider;
    this.identityResolutionManagerProvider = identityResolutionManagerProvider;
    this.propagationNodeManagerProvider = propagationNodeManagerProvider;
    this.interfaceTransportObserverProvider = interfaceTransportObserverProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  /**
   * Each call resolves all fifteen providers afresh, so any unscoped dependencies among them may
   * be new objects each time.
   */
  @Override
  public InterfaceConfigManager get() {
    // The provider get() calls run left to right, so dependencies are obtained in constructor
    // order, and a failure in one stops the rest.
    return provideInterfaceConfigManager(contextProvider.get(), rnsCoreProvider.get(), transportAdminProvider.get(), interfaceRepositoryProvider.get(), identityRepositoryProvider.get(), identityKeyProvider.get(), conversationRepositoryProvider.get(), messageCollectorProvider.get(), columbaDatabaseProvider.get(), settingsRepositoryProvider.get(), autoAnnounceManagerProvider.get(), identityResolutionManagerProvider.get(), propagationNodeManagerProvider.get(), interfaceTransportObserverProvider.get(), applicationScopeProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor and the module method.
   */
  public static InterfaceDatabaseModule_ProvideInterfaceConfigManagerFactory create(
      Provider<Context> contextProvider, Provider<RnsCore> rnsCoreProvider,
      Provider<RnsTransportAdmin> transportAdminProvider,
      Provider<InterfaceRepository> interfaceRepositoryProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<IdentityKeyProvider> identityKeyProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<MessageCollector> messageCollectorProvider,
      Provider<ColumbaDatabase> columbaDatabaseProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<AutoAnnounceManager> autoAnnounceManagerProvider,
      Provider<IdentityResolutionManager> identityResolutionManagerProvider,
      Provider<PropagationNodeManager> propagationNodeManagerProvider,
      Provider<InterfaceTransportObserver> interfaceTransportObserverProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    // Returns a new factory on each call, unlike the single-instance factories of the module's
    // parameterless methods.
    return new InterfaceDatabaseModule_ProvideInterfaceConfigManagerFactory(contextProvider, rnsCoreProvider, transportAdminProvider, interfaceRepositoryProvider, identityRepositoryProvider, identityKeyProvider, conversationRepositoryProvider, messageCollectorProvider, columbaDatabaseProvider, settingsRepositoryProvider, autoAnnounceManagerProvider, identityResolutionManagerProvider, propagationNodeManagerProvider, interfaceTransportObserverProvider, applicationScopeProvider);
  }

  /**
   * Static path that takes values already resolved, for callers that hold the objects rather than
   * providers.
   */
  public static InterfaceConfigManager provideInterfaceConfigManager(Context context,
      RnsCore rnsCore, RnsTransportAdmin transportAdmin, InterfaceRepository interfaceRepository,
      IdentityRepository identityRepository, IdentityKeyProvider identityKeyProvider,
      ConversationRepository conversationRepository, MessageCollector messageCollector,
      ColumbaDatabase columbaDatabase, SettingsRepository settingsRepository,
      AutoAnnounceManager autoAnnounceManager, IdentityResolutionManager identityResolutionManager,
      PropagationNodeManager propagationNodeManager,
      InterfaceTransportObserver interfaceTransportObserver, CoroutineScope applicationScope) {
    // InterfaceDatabaseModule.INSTANCE is the Kotlin object's single instance; the null check
    // turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(InterfaceDatabaseModule.INSTANCE.provideInterfaceConfigManager(context, rnsCore, transportAdmin, interfaceRepository, identityRepository, identityKeyProvider, conversationRepository, messageCollector, columbaDatabase, settingsRepository, autoAnnounceManager, identityResolutionManager, propagationNodeManager, interfaceTransportObserver, applicationScope));
  }
}
