/*
 * Builds MessagingViewModel instances for Dagger from nineteen dependency providers covering the
 * context, the Rns interfaces, repositories, managers, notifications and the microphone arbiter.
 * The factory stores one Provider per constructor argument and resolves nothing until get(). get()
 * pulls a value from every provider and passes them to newInstance, where the MessagingViewModel
 * constructor is called. create is the only way to obtain a factory because the constructor is
 * private. The same nineteen-argument order runs through the fields, the constructor, get(),
 * create and newInstance, and it must match the MessagingViewModel constructor.
 */
package network.columba.app.viewmodel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.audio.MicrophoneAdmissionArbiter;
import network.columba.app.data.repository.AnnounceRepository;
import network.columba.app.data.repository.BlockedPeerRepository;
import network.columba.app.data.repository.ContactRepository;
import network.columba.app.data.repository.ConversationRepository;
import network.columba.app.data.repository.IdentityRepository;
import network.columba.app.data.repository.ReceivedLocationRepository;
import network.columba.app.notifications.NotificationHelper;
import network.columba.app.repository.SettingsRepository;
import network.columba.app.rns.api.RnsCore;
import network.columba.app.rns.api.RnsLxmf;
import network.columba.app.rns.api.RnsTelephony;
import network.columba.app.rns.api.RnsTransportAdmin;
import network.columba.app.service.ActiveConversationManager;
import network.columba.app.service.ConversationLinkManager;
import network.columba.app.service.IdentityResolutionManager;
import network.columba.app.service.LocationSharingManager;
import network.columba.app.service.PropagationNodeManager;

/**
 * Immutable after construction: its only state is the nineteen final provider fields. Repeated
 * get() calls therefore reuse the same providers, while each call builds a separate view model
 * object.
 */
public final class MessagingViewModel_Factory implements Factory<MessagingViewModel> {
  /**
   * Supplies an Android Context; it is held like the other providers and is only resolved when
   * get() runs.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<RnsCore> rnsCoreProvider;

  private final Provider<RnsLxmf> rnsLxmfProvider;

  private final Provider<RnsTransportAdmin> rnsTransportAdminProvider;

  private final Provider<ConversationRepository> conversationRepositoryProvider;

  private final Provider<AnnounceRepository> announceRepositoryProvider;

  private final Provider<ContactRepository> contactRepositoryProvider;

  private final Provider<ActiveConversationManager> activeConversationManagerProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<PropagationNodeManager> propagationNodeManagerProvider;

  private final Provider<LocationSharingManager> locationSharingManagerProvider;

  private final Provider<IdentityRepository> identityRepositoryProvider;

  private final Provider<ConversationLinkManager> conversationLinkManagerProvider;

  private final Provider<ReceivedLocationRepository> receivedLocationRepositoryProvider;

  private final Provider<BlockedPeerRepository> blockedPeerRepositoryProvider;

  private final Provider<IdentityResolutionManager> identityResolutionManagerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<RnsTelephony> rnsTelephonyProvider;

  /**
   * The last parameter in every list; appending new dependencies after it keeps the existing
   * positions unchanged.
   */
  private final Provider<MicrophoneAdmissionArbiter> microphoneArbiterProvider;

  /**
   * Stores each provider without resolving or null-checking it; a null provider would only surface
   * as a NullPointerException when get() calls it.
   */
  private MessagingViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<RnsCore> rnsCoreProvider, Provider<RnsLxmf> rnsLxmfProvider,
      Provider<RnsTransportAdmin> rnsTransportAdminProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<AnnounceRepository> announceRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<ActiveConversationManager> activeConversationManagerProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<PropagationNodeManager> propagationNodeManagerProvider,
      Provider<LocationSharingManager> locationSharingManagerProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<ConversationLinkManager> conversationLinkManagerProvider,
      Provider<ReceivedLocationRepository> receivedLocationRepositoryProvider,
      Provider<BlockedPeerRepository> blockedPeerRepositoryProvider,
      Provider<IdentityResolutionManager> identityResolutionManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<RnsTelephony> rnsTelephonyProvider,
      Provider<MicrophoneAdmissionArbiter> microphoneArbiterProvider) {
    // Each final field must be assigned here exactly once or the class fails to compile, so a new
    // dependency needs a line in this block.
    this.applicationContextProvider = applicationContextProvider;
    this.rnsCoreProvider = rnsCoreProvider;
    this.rnsLxmfProvider = rnsLxmfProvider;
    this.rnsTransportAdminProvider = rnsTransportAdminProvider;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.announceRepositoryProvider = announceRepositoryProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.activeConversationManagerProvider = activeConversationManagerProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.propagationNodeManagerProvider = propagationNodeManagerProvider;
    this.locationSharingManagerProvider = locationSharingManagerProvider;
    this.identityRepositoryProvider = identityRepositoryProvider;
    this.conversationLinkManagerProvider = conversationLinkManagerProvider;
    this.receivedLocationRepositoryProvider = receivedLocationRepositoryProvider;
    this.blockedPeerRepositoryProvider = blockedPeerRepositoryProvider;
    this.identityResolutionManagerProvider = identityResolutionManagerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.rnsTelephonyProvider = rnsTelephonyProvider;
    this.microphoneArbiterProvider = microphoneArbiterProvider;
  }

  /**
   * Implements Dagger's Factory contract: each call resolves all nineteen providers anew and
   * returns a newly constructed view model, not a cached one.
   */
  @Override
  public MessagingViewModel get() {
    // Arguments are evaluated left to right, so the context is obtained first and the microphone
    // arbiter last. If any provider's get() throws, the providers after it are never asked and the
    // exception propagates out of get().
    return newInstance(applicationContextProvider.get(), rnsCoreProvider.get(), rnsLxmfProvider.get(), rnsTransportAdminProvider.get(), conversationRepositoryProvider.get(), announceRepositoryProvider.get(), contactRepositoryProvider.get(), activeConversationManagerProvider.get(), settingsRepositoryProvider.get(), propagationNodeManagerProvider.get(), locationSharingManagerProvider.get(), identityRepositoryProvider.get(), conversationLinkManagerProvider.get(), receivedLocationRepositoryProvider.get(), blockedPeerRepositoryProvider.get(), identityResolutionManagerProvider.get(), notificationHelperProvider.get(), rnsTelephonyProvider.get(), microphoneArbiterProvider.get());
  }

  /**
   * Wraps the given providers without calling them, so building the factory triggers no dependency
   * construction.
   */
  public static MessagingViewModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<RnsCore> rnsCoreProvider,
      Provider<RnsLxmf> rnsLxmfProvider, Provider<RnsTransportAdmin> rnsTransportAdminProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<AnnounceRepository> announceRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<ActiveConversationManager> activeConversationManagerProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<PropagationNodeManager> propagationNodeManagerProvider,
      Provider<LocationSharingManager> locationSharingManagerProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<ConversationLinkManager> conversationLinkManagerProvider,
      Provider<ReceivedLocationRepository> receivedLocationRepositoryProvider,
      Provider<BlockedPeerRepository> blockedPeerRepositoryProvider,
      Provider<IdentityResolutionManager> identityResolutionManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<RnsTelephony> rnsTelephonyProvider,
      Provider<MicrophoneAdmissionArbiter> microphoneArbiterProvider) {
    // Forwards the providers in the same order as the private constructor's parameters; all
    // nineteen types differ, so a swapped pair would not compile.
    return new MessagingViewModel_Factory(applicationContextProvider, rnsCoreProvider, rnsLxmfProvider, rnsTransportAdminProvider, conversationRepositoryProvider, announceRepositoryProvider, contactRepositoryProvider, activeConversationManagerProvider, settingsRepositoryProvider, propagationNodeManagerProvider, locationSharingManagerProvider, identityRepositoryProvider, conversationLinkManagerProvider, receivedLocationRepositoryProvider, blockedPeerRepositoryProvider, identityResolutionManagerProvider, notificationHelperProvider, rnsTelephonyProvider, microphoneArbiterProvider);
  }

  /**
   * Constructs a MessagingViewModel from values that are already resolved, with no providers
   * involved; get() routes through here so the constructor call exists in one place.
   */
  public static MessagingViewModel newInstance(Context applicationContext, RnsCore rnsCore,
      RnsLxmf rnsLxmf, RnsTransportAdmin rnsTransportAdmin,
      ConversationRepository conversationRepository, AnnounceRepository announceRepository,
      ContactRepository contactRepository, ActiveConversationManager activeConversationManager,
      SettingsRepository settingsRepository, PropagationNodeManager propagationNodeManager,
      LocationSharingManager locationSharingManager, IdentityRepository identityRepository,
      ConversationLinkManager conversationLinkManager,
      ReceivedLocationRepository receivedLocationRepository,
      BlockedPeerRepository blockedPeerRepository,
      IdentityResolutionManager identityResolutionManager, NotificationHelper notificationHelper,
      RnsTelephony rnsTelephony, MicrophoneAdmissionArbiter microphoneArbiter) {
    // Growing the view model's dependencies means editing six places in step, each at the same
    // position: field, constructor parameter, assignment, create parameter, get() argument and
    // this parameter list. For example, a twentieth dependency would be appended after
    // microphoneArbiter in all six.
    return new MessagingViewModel(applicationContext, rnsCore, rnsLxmf, rnsTransportAdmin, conversationRepository, announceRepository, contactRepository, activeConversationManager, settingsRepository, propagationNodeManager, locationSharingManager, identityRepository, conversationLinkManager, receivedLocationRepository, blockedPeerRepository, identityResolutionManager, notificationHelper, rnsTelephony, microphoneArbiter);
  }
}
