package network.columba.app.viewmodel;

import dagger.internal.Factory;

public final class InterfaceManagementViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the result of provide(), which is always true.
    return provide();
  }

  public static InterfaceManagementViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one shared instance serves every caller. The holder class
    // delays creating it until first use.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InterfaceManagementViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final InterfaceManagementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InterfaceManagementViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
