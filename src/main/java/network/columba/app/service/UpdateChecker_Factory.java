/*
 * Supplies UpdateChecker objects. Each one wraps a RadioCraftUpdates taken from the provider when
 * get runs, so whether that dependency is shared depends on the provider.
 */
package network.columba.app.service;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpdateChecker_Factory implements Factory<UpdateChecker> {
  private final Provider<RadioCraftUpdates> radioCraftUpdatesProvider;

  private UpdateChecker_Factory(Provider<RadioCraftUpdates> radioCraftUpdatesProvider) {
    this.radioCraftUpdatesProvider = radioCraftUpdatesProvider;
  }

  @Override
  public UpdateChecker get() {
    return newInstance(radioCraftUpdatesProvider.get());
  }

  public static UpdateChecker_Factory create(Provider<RadioCraftUpdates> radioCraftUpdatesProvider) {
    return new UpdateChecker_Factory(radioCraftUpdatesProvider);
  }

  /**
   * Builds directly and skips the provider. Each call returns a new UpdateChecker.
   */
  public static UpdateChecker newInstance(RadioCraftUpdates radioCraftUpdates) {
    return new UpdateChecker(radioCraftUpdates);
  }
}
