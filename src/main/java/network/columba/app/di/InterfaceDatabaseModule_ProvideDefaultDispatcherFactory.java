/*
 * Dagger factory for the default dispatcher. With no scope, each get() calls the module again,
 * which returns Dispatchers.Default, and a null result throws NullPointerException.
 */
package network.columba.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

public final class InterfaceDatabaseModule_ProvideDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideDefaultDispatcher();
  }

  public static InterfaceDatabaseModule_ProvideDefaultDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static, so callers that hold no factory can still get the dispatcher through the same null
   * check.
   */
  public static CoroutineDispatcher provideDefaultDispatcher() {
    return Preconditions.checkNotNullFromProvides(InterfaceDatabaseModule.INSTANCE.provideDefaultDispatcher());
  }

  private static final class InstanceHolder {
    static final InterfaceDatabaseModule_ProvideDefaultDispatcherFactory INSTANCE = new InterfaceDatabaseModule_ProvideDefaultDispatcherFactory();
  }
}
