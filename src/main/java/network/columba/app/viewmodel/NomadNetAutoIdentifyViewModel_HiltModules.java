/*
 * Contributes NomadNetAutoIdentifyViewModel to Hilt's view model wiring with two Dagger map
 * entries under its class-name key. BindsModule exposes it as a ViewModel, and KeyModule adds a
 * constant true under the same key.
 */
package network.columba.app.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NomadNetAutoIdentifyViewModel_HiltModules {
  private NomadNetAutoIdentifyViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NomadNetAutoIdentifyViewModel.class)
    public abstract ViewModel binds(NomadNetAutoIdentifyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NomadNetAutoIdentifyViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
