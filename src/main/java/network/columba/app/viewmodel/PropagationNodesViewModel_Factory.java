package network.columba.app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.data.repository.AnnounceRepository;
import network.columba.app.data.repository.IdentityRepository;
import network.columba.app.data.repository.PreferredPropagationNodeRepository;
import network.columba.app.repository.SettingsRepository;
import network.columba.app.service.PropagationNodeManager;

/**
 * Supplies a new PropagationNodesViewModel on every get(). Nothing is cached here.
 */
public final class PropagationNodesViewModel_Factory implements Factory<PropagationNodesViewModel> {
  private final Provider<PreferredPropagationNodeRepository> preferredPropagationNodeRepositoryProvider;

  private final Provider<AnnounceRepository> announceRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<PropagationNodeManager> propagationNodeManagerProvider;

  private final Provider<IdentityRepository> identityRepositoryProvider;

  private PropagationNodesViewModel_Factory(Provider<PreferredPropagationNodeRepository> preferredPropagationNodeRepositoryProvider,
      Provider<AnnounceRepository> announceRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<PropagationNodeManager> propagationNodeManagerProvider,
      Provider<IdentityRepository> identityRepositoryProvider) {
    this.preferredPropagationNodeRepositoryProvider = preferredPropagationNodeRepositoryProvider;
    this.announceRepositoryProvider = announceRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.propagationNodeManagerProvider = propagationNodeManagerProvider;
    this.identityRepositoryProvider = identityRepositoryProvider;
  }

  @Override
  public PropagationNodesViewModel get() {
    return newInstance(preferredPropagationNodeRepositoryProvider.get(), announceRepositoryProvider.get(), settingsRepositoryProvider.get(), propagationNodeManagerProvider.get(), identityRepositoryProvider.get());
  }

  public static PropagationNodesViewModel_Factory create(Provider<PreferredPropagationNodeRepository> preferredPropagationNodeRepositoryProvider,
      Provider<AnnounceRepository> announceRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<PropagationNodeManager> propagationNodeManagerProvider,
      Provider<IdentityRepository> identityRepositoryProvider) {
    return new PropagationNodesViewModel_Factory(preferredPropagationNodeRepositoryProvider, announceRepositoryProvider, settingsRepositoryProvider, propagationNodeManagerProvider, identityRepositoryProvider);
  }

  public static PropagationNodesViewModel newInstance(PreferredPropagationNodeRepository preferredPropagationNodeRepository,
      AnnounceRepository announceRepository,
      SettingsRepository settingsRepository,
      PropagationNodeManager propagationNodeManager,
      IdentityRepository identityRepository) {
    return new PropagationNodesViewModel(preferredPropagationNodeRepository, announceRepository, settingsRepository, propagationNodeManager, identityRepository);
  }
}
