/*
 * Stateless Dagger factory that returns the module's I/O dispatcher. All callers share one
 * instance of the factory.
 */
package network.columba.app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DatabaseModule_ProvideIODispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideIODispatcher();
  }

  public static DatabaseModule_ProvideIODispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideIODispatcher() {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideIODispatcher());
  }

  /**
   * The holder class defers creating the shared factory until create() first runs. JVM class
   * initialization then makes that creation happen exactly once.
   */
  private static final class InstanceHolder {
    static final DatabaseModule_ProvideIODispatcherFactory INSTANCE = new DatabaseModule_ProvideIODispatcherFactory();
  }
}
