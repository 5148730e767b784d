package network.columba.app.viewmodel;

import dagger.internal.Factory;

public final class BleConnectionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the result of provide(), which is always true.
    return provide();
  }

  public static BleConnectionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one shared instance serves every caller. The holder class
    // delays creating it until first use.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BleConnectionsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BleConnectionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BleConnectionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
