/*
 * Declares two Dagger modules for NomadNetBrowserViewModel. BindsModule puts the view model into a
 * ViewModel map under a lazy class key, and KeyModule puts true into a Boolean map under that same
 * key.
 */
package network.columba.app.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NomadNetBrowserViewModel_HiltModules {
  private NomadNetBrowserViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NomadNetBrowserViewModel.class)
    public abstract ViewModel binds(NomadNetBrowserViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NomadNetBrowserViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
