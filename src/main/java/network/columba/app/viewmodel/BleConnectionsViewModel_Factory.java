package network.columba.app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.data.repository.BleStatusRepository;

/**
 * Supplies a new BleConnectionsViewModel on every get(). Nothing is cached here.
 */
public final class BleConnectionsViewModel_Factory implements Factory<BleConnectionsViewModel> {
  private final Provider<BleStatusRepository> bleStatusRepositoryProvider;

  private BleConnectionsViewModel_Factory(Provider<BleStatusRepository> bleStatusRepositoryProvider) {
    this.bleStatusRepositoryProvider = bleStatusRepositoryProvider;
  }

  @Override
  public BleConnectionsViewModel get() {
    return newInstance(bleStatusRepositoryProvider.get());
  }

  public static BleConnectionsViewModel_Factory create(Provider<BleStatusRepository> bleStatusRepositoryProvider) {
    return new BleConnectionsViewModel_Factory(bleStatusRepositoryProvider);
  }

  public static BleConnectionsViewModel newInstance(BleStatusRepository bleStatusRepository) {
    return new BleConnectionsViewModel(bleStatusRepository);
  }
}
