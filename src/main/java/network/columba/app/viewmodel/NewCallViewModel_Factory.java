package network.columba.app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.data.repository.AnnounceRepository;
import network.columba.app.rns.api.RnsCore;

/**
 * Supplies a new NewCallViewModel on every get(). Nothing is cached here.
 */
public final class NewCallViewModel_Factory implements Factory<NewCallViewModel> {
  private final Provider<AnnounceRepository> announceRepositoryProvider;

  private final Provider<RnsCore> rnsCoreProvider;

  private NewCallViewModel_Factory(Provider<AnnounceRepository> announceRepositoryProvider,
      Provider<RnsCore> rnsCoreProvider) {
    this.announceRepositoryProvider = announceRepositoryProvider;
    this.rnsCoreProvider = rnsCoreProvider;
  }

  @Override
  public NewCallViewModel get() {
    return newInstance(announceRepositoryProvider.get(), rnsCoreProvider.get());
  }

  public static NewCallViewModel_Factory create(Provider<AnnounceRepository> announceRepositoryProvider,
      Provider<RnsCore> rnsCoreProvider) {
    return new NewCallViewModel_Factory(announceRepositoryProvider, rnsCoreProvider);
  }

  public static NewCallViewModel newInstance(AnnounceRepository announceRepository,
      RnsCore rnsCore) {
    return new NewCallViewModel(announceRepository, rnsCore);
  }
}
