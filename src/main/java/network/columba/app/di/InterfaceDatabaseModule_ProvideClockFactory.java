/*
 * Dagger factory that forwards to the module's provideClock and rejects a null result with
 * NullPointerException. It is stateless, so create() hands out one shared instance.
 */
package network.columba.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.time.Clock;

public final class InterfaceDatabaseModule_ProvideClockFactory implements Factory<Clock> {
  @Override
  public Clock get() {
    return provideClock();
  }

  public static InterfaceDatabaseModule_ProvideClockFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Clock provideClock() {
    return Preconditions.checkNotNullFromProvides(InterfaceDatabaseModule.INSTANCE.provideClock());
  }

  /**
   * Class loading creates INSTANCE once, on first use.
   */
  private static final class InstanceHolder {
    static final InterfaceDatabaseModule_ProvideClockFactory INSTANCE = new InterfaceDatabaseModule_ProvideClockFactory();
  }
}
