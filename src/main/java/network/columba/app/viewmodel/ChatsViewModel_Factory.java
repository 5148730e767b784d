/*
 * Supplies ChatsViewModel objects from eleven providers. create stores the providers, get pulls
 * one value from each in constructor order and passes them to newInstance, and newInstance calls
 * the ChatsViewModel constructor. The class keeps none of the objects it builds, so each get
 * yields a new view model. Whether the repositories and managers behind that view model are shared
 * is decided by their providers.
 */
package network.columba.app.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.data.repository.AnnounceRepository;
import network.columba.app.data.repository.BlockedPeerRepository;
import network.columba.app.data.repository.CallHistoryRepository;
import network.columba.app.data.repository.ContactRepository;
import network.columba.app.data.repository.ConversationRepository;
import network.columba.app.data.repository.ReceivedLocationRepository;
import network.columba.app.rns.api.RnsCore;
import network.columba.app.rns.api.RnsTelephony;
import network.columba.app.service.IdentityResolutionManager;
import network.columba.app.service.PropagationNodeManager;

public final class ChatsViewModel_Factory implements Factory<ChatsViewModel> {
  /**
   * There is one final provider per constructor parameter. Each is set once in the constructor and
   * read only by get.
   */
  private final Provider<ConversationRepository> conversationRepositoryProvider;

  private final Provider<CallHistoryRepository> callHistoryRepositoryProvider;

  private final Provider<ContactRepository> contactRepositoryProvider;

  private final Provider<AnnounceRepository> announceRepositoryProvider;

  private final Provider<BlockedPeerRepository> blockedPeerRepositoryProvider;

  private final Provider<RnsCore> rnsCoreProvider;

  private final Provider<RnsTelephony> rnsTelephonyProvider;

  private final Provider<PropagationNodeManager> propagationNodeManagerProvider;

  private final Provider<ReceivedLocationRepository> receivedLocationRepositoryProvider;

  private final Provider<IdentityResolutionManager> identityResolutionManagerProvider;

  /**
   * This provider comes last, matching the last ChatsViewModel constructor parameter. Each get
   * asks it again, so the provider decides which SavedStateHandle each view model receives.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private ChatsViewModel_Factory(Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<CallHistoryRepository> callHistoryRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<AnnounceRepository> announceRepositoryProvider,
      Provider<BlockedPeerRepository> blockedPeerRepositoryProvider,
      Provider<RnsCore> rnsCoreProvider, Provider<RnsTelephony> rnsTelephonyProvider,
      Provider<PropagationNodeManager> propagationNodeManagerProvider,
      Provider<ReceivedLocationRepository> receivedLocationRepositoryProvider,
      Provider<IdentityResolutionManager> identityResolutionManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.callHistoryRepositoryProvider = callHistoryRepositoryProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.announceRepositoryProvider = announceRepositoryProvider;
    this.blockedPeerRepositoryProvider = blockedPeerRepositoryProvider;
    this.rnsCoreProvider = rnsCoreProvider;
    this.rnsTelephonyProvider = rnsTelephonyProvider;
    this.propagationNodeManagerProvider = propagationNodeManagerProvider;
    this.receivedLocationRepositoryProvider = receivedLocationRepositoryProvider;
    this.identityResolutionManagerProvider = identityResolutionManagerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ChatsViewModel get() {
    // Arguments are evaluated left to right, so the providers are asked in field order, from
    // conversationRepositoryProvider to savedStateHandleProvider. For example, if the seventh,
    // rnsTelephonyProvider, throws, the last four providers are never asked and no ChatsViewModel
    // is built.
    return newInstance(conversationRepositoryProvider.get(), callHistoryRepositoryProvider.get(), contactRepositoryProvider.get(), announceRepositoryProvider.get(), blockedPeerRepositoryProvider.get(), rnsCoreProvider.get(), rnsTelephonyProvider.get(), propagationNodeManagerProvider.get(), receivedLocationRepositoryProvider.get(), identityResolutionManagerProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Every provider has a distinct type argument, so passing two of them in the wrong order fails
   * to compile instead of wiring the wrong dependency.
   */
  public static ChatsViewModel_Factory create(
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<CallHistoryRepository> callHistoryRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<AnnounceRepository> announceRepositoryProvider,
      Provider<BlockedPeerRepository> blockedPeerRepositoryProvider,
      Provider<RnsCore> rnsCoreProvider, Provider<RnsTelephony> rnsTelephonyProvider,
      Provider<PropagationNodeManager> propagationNodeManagerProvider,
      Provider<ReceivedLocationRepository> receivedLocationRepositoryProvider,
      Provider<IdentityResolutionManager> identityResolutionManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ChatsViewModel_Factory(conversationRepositoryProvider, callHistoryRepositoryProvider, contactRepositoryProvider, announceRepositoryProvider, blockedPeerRepositoryProvider, rnsCoreProvider, rnsTelephonyProvider, propagationNodeManagerProvider, receivedLocationRepositoryProvider, identityResolutionManagerProvider, savedStateHandleProvider);
  }

  /**
   * Builds without providers, taking ready instances in the same eleven-parameter order. No
   * argument is checked here, so what happens with a null argument is decided by the
   * ChatsViewModel constructor.
   */
  public static ChatsViewModel newInstance(ConversationRepository conversationRepository,
      CallHistoryRepository callHistoryRepository, ContactRepository contactRepository,
      AnnounceRepository announceRepository, BlockedPeerRepository blockedPeerRepository,
      RnsCore rnsCore, RnsTelephony rnsTelephony,
      PropagationNodeManager propagationNodeManager,
      ReceivedLocationRepository receivedLocationRepository,
      IdentityResolutionManager identityResolutionManager, SavedStateHandle savedStateHandle) {
    // Forwards the arguments unchanged to the ChatsViewModel constructor.
    return new ChatsViewModel(conversationRepository, callHistoryRepository, contactRepository, announceRepository, blockedPeerRepository, rnsCore, rnsTelephony, propagationNodeManager, receivedLocationRepository, identityResolutionManager, savedStateHandle);
  }
}
