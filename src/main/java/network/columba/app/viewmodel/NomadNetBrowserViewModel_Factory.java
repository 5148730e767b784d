/*
 * Builds NomadNetBrowserViewModel instances for Dagger. The factory keeps one Provider per
 * constructor dependency. Each get() pulls a value from every provider and hands them to
 * newInstance, which runs the view model constructor. Code that already holds all five
 * dependencies can call newInstance directly and skip the providers.
 */
package network.columba.app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.nomadnet.NomadNetImageCache;
import network.columba.app.nomadnet.NomadNetPageCache;
import network.columba.app.repository.SettingsRepository;
import network.columba.app.rns.api.RnsCore;
import network.columba.app.rns.api.RnsNomadnet;

public final class NomadNetBrowserViewModel_Factory implements Factory<NomadNetBrowserViewModel> {
  private final Provider<RnsNomadnet> nomadnetProvider;

  private final Provider<NomadNetPageCache> pageCacheProvider;

  private final Provider<NomadNetImageCache> imageCacheProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<RnsCore> rnsCoreProvider;

  /**
   * Private, so a factory is obtained only through create(); the providers are stored as given,
   * with no null check.
   */
  private NomadNetBrowserViewModel_Factory(Provider<RnsNomadnet> nomadnetProvider,
      Provider<NomadNetPageCache> pageCacheProvider,
      Provider<NomadNetImageCache> imageCacheProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RnsCore> rnsCoreProvider) {
    this.nomadnetProvider = nomadnetProvider;
    this.pageCacheProvider = pageCacheProvider;
    this.imageCacheProvider = imageCacheProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.rnsCoreProvider = rnsCoreProvider;
  }

  @Override
  public NomadNetBrowserViewModel get() {
    // The providers are asked in constructor-argument order on every call, and newInstance uses
    // new, so two calls to get() return two distinct view models.
    return newInstance(nomadnetProvider.get(), pageCacheProvider.get(), imageCacheProvider.get(), settingsRepositoryProvider.get(), rnsCoreProvider.get());
  }

  public static NomadNetBrowserViewModel_Factory create(Provider<RnsNomadnet> nomadnetProvider,
      Provider<NomadNetPageCache> pageCacheProvider,
      Provider<NomadNetImageCache> imageCacheProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<RnsCore> rnsCoreProvider) {
    return new NomadNetBrowserViewModel_Factory(nomadnetProvider, pageCacheProvider, imageCacheProvider, settingsRepositoryProvider, rnsCoreProvider);
  }

  /**
   * The parameter order here must match the NomadNetBrowserViewModel constructor, because get()
   * and callers rely on it positionally.
   */
  public static NomadNetBrowserViewModel newInstance(RnsNomadnet nomadnet,
      NomadNetPageCache pageCache, NomadNetImageCache imageCache,
      SettingsRepository settingsRepository, RnsCore rnsCore) {
    return new NomadNetBrowserViewModel(nomadnet, pageCache, imageCache, settingsRepository, rnsCore);
  }
}
