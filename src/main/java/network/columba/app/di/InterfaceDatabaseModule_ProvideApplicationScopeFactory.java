/*
 * Dagger factory for the app scope. get() and the static provideApplicationScope both call the
 * module method and throw NullPointerException on a null result, and create() returns one shared
 * instance.
 */
package network.columba.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;

public final class InterfaceDatabaseModule_ProvideApplicationScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideApplicationScope();
  }

  public static InterfaceDatabaseModule_ProvideApplicationScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideApplicationScope() {
    return Preconditions.checkNotNullFromProvides(InterfaceDatabaseModule.INSTANCE.provideApplicationScope());
  }

  /**
   * The class loads on the first create() call, so the instance is made lazily and only once.
   */
  private static final class InstanceHolder {
    static final InterfaceDatabaseModule_ProvideApplicationScopeFactory INSTANCE = new InterfaceDatabaseModule_ProvideApplicationScopeFactory();
  }
}
