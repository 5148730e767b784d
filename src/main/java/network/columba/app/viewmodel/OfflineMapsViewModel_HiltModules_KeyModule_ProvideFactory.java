/*
 * Exposes KeyModule's constant true through a Dagger Factory. create() returns one shared
 * instance, and get() boxes the value.
 */
package network.columba.app.viewmodel;

import dagger.internal.Factory;

public final class OfflineMapsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OfflineMapsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OfflineMapsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the single INSTANCE is created lazily on first use of create().
   */
  private static final class InstanceHolder {
    static final OfflineMapsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OfflineMapsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
