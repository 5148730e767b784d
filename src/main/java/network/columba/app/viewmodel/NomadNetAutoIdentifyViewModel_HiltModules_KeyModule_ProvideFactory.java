/*
 * Wraps KeyModule.provide() as a Dagger Factory of Boolean; get() boxes the constant true returned
 * there.
 */
package network.columba.app.viewmodel;

import dagger.internal.Factory;

public final class NomadNetAutoIdentifyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NomadNetAutoIdentifyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single lazily created instance held by InstanceHolder; the class has no fields,
    // so one instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NomadNetAutoIdentifyViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final NomadNetAutoIdentifyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NomadNetAutoIdentifyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
