/*
 * Registers BleConnectionsViewModel in two Dagger maps under its class key: KeyModule maps the key
 * to a constant true, and BindsModule maps it to the injected instance as a ViewModel.
 */
package network.columba.app.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BleConnectionsViewModel_HiltModules {
  private BleConnectionsViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BleConnectionsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BleConnectionsViewModel.class)
    public abstract ViewModel binds(BleConnectionsViewModel vm);
  }
}
