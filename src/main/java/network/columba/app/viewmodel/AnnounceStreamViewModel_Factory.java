package network.columba.app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.data.repository.AnnounceRepository;
import network.columba.app.data.repository.BlockedPeerRepository;
import network.columba.app.data.repository.ContactRepository;
import network.columba.app.data.repository.IdentityRepository;
import network.columba.app.rns.api.RnsCore;
import network.columba.app.service.IdentityResolutionManager;
import network.columba.app.service.PropagationNodeManager;

/**
 * Supplies a new AnnounceStreamViewModel on every get(). Nothing is cached here.
 */
public final class AnnounceStreamViewModel_Factory implements Factory<AnnounceStreamViewModel> {
  private final Provider<RnsCore> rnsCoreProvider;

  private final Provider<AnnounceRepository> announceRepositoryProvider;

  private final Provider<ContactRepository> contactRepositoryProvider;

  private final Provider<PropagationNodeManager> propagationNodeManagerProvider;

  private final Provider<IdentityRepository> identityRepositoryProvider;

  private final Provider<BlockedPeerRepository> blockedPeerRepositoryProvider;

  private final Provider<IdentityResolutionManager> identityResolutionManagerProvider;

  private AnnounceStreamViewModel_Factory(Provider<RnsCore> rnsCoreProvider,
      Provider<AnnounceRepository> announceRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<PropagationNodeManager> propagationNodeManagerProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<BlockedPeerRepository> blockedPeerRepositoryProvider,
      Provider<IdentityResolutionManager> identityResolutionManagerProvider) {
    this.rnsCoreProvider = rnsCoreProvider;
    this.announceRepositoryProvider = announceRepositoryProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.propagationNodeManagerProvider = propagationNodeManagerProvider;
    this.identityRepositoryProvider = identityRepositoryProvider;
    this.blockedPeerRepositoryProvider = blockedPeerRepositoryProvider;
    this.identityResolutionManagerProvider = identityResolutionManagerProvider;
  }

  @Override
  public AnnounceStreamViewModel get() {
    return newInstance(rnsCoreProvider.get(), announceRepositoryProvider.get(), contactRepositoryProvider.get(), propagationNodeManagerProvider.get(), identityRepositoryProvider.get(), blockedPeerRepositoryProvider.get(), identityResolutionManagerProvider.get());
  }

  public static AnnounceStreamViewModel_Factory create(Provider<RnsCore> rnsCoreProvider,
      Provider<AnnounceRepository> announceRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<PropagationNodeManager> propagationNodeManagerProvider,
      Provider<IdentityRepository> identityRepositoryProvider,
      Provider<BlockedPeerRepository> blockedPeerRepositoryProvider,
      Provider<IdentityResolutionManager> identityResolutionManagerProvider) {
    return new AnnounceStreamViewModel_Factory(rnsCoreProvider, announceRepositoryProvider, contactRepositoryProvider, propagationNodeManagerProvider, identityRepositoryProvider, blockedPeerRepositoryProvider, identityResolutionManagerProvider);
  }

  public static AnnounceStreamViewModel newInstance(RnsCore rnsCore,
      AnnounceRepository announceRepository,
      ContactRepository contactRepository,
      PropagationNodeManager propagationNodeManager,
      IdentityRepository identityRepository,
      BlockedPeerRepository blockedPeerRepository,
      IdentityResolutionManager identityResolutionManager) {
    return new AnnounceStreamViewModel(rnsCore, announceRepository, contactRepository, propagationNodeManager, identityRepository, blockedPeerRepository, identityResolutionManager);
  }
}
