/*
 * Supplies the module's CallCoordinator to the dependency graph. With no inputs, one factory
 * instance serves every request.
 */
package network.columba.app.rns.host;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tech.torlando.lxst.core.CallCoordinator;

public final class HostBackendModule_ProvideCallCoordinatorFactory implements Factory<CallCoordinator> {
  @Override
  public CallCoordinator get() {
    return provideCallCoordinator();
  }

  public static HostBackendModule_ProvideCallCoordinatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CallCoordinator provideCallCoordinator() {
    return Preconditions.checkNotNullFromProvides(HostBackendModule.INSTANCE.provideCallCoordinator());
  }

  /**
   * The JVM creates INSTANCE only when create first touches this holder.
   */
  private static final class InstanceHolder {
    static final HostBackendModule_ProvideCallCoordinatorFactory INSTANCE = new HostBackendModule_ProvideCallCoordinatorFactory();
  }
}
