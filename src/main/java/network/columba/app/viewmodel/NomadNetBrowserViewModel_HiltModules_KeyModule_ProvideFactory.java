/*
 * Exposes KeyModule's constant true as a Dagger Factory. create() hands back one shared instance,
 * and get() boxes the result of provide().
 */
package network.columba.app.viewmodel;

import dagger.internal.Factory;

public final class NomadNetBrowserViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NomadNetBrowserViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NomadNetBrowserViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is created on first access to create(), under the JVM's
   * class-initialisation guarantee.
   */
  private static final class InstanceHolder {
    static final NomadNetBrowserViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NomadNetBrowserViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
