/*
 * Hands out the coroutine dispatcher from the module's INSTANCE, checked for null. The factory
 * needs no inputs.
 */
package network.columba.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

public final class InterfaceDatabaseModule_ProvideIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher();
  }

  public static InterfaceDatabaseModule_ProvideIoDispatcherFactory create() {
    // The factory holds no state, so one shared instance serves every caller; the holder class
    // creates it on first use.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(InterfaceDatabaseModule.INSTANCE.provideIoDispatcher());
  }

  private static final class InstanceHolder {
    static final InterfaceDatabaseModule_ProvideIoDispatcherFactory INSTANCE = new InterfaceDatabaseModule_ProvideIoDispatcherFactory();
  }
}
