package network.columba.app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.data.repository.CallHistoryRepository;

/**
 * Supplies a new NewCallPickerViewModel on every get(). Nothing is cached here.
 */
public final class NewCallPickerViewModel_Factory implements Factory<NewCallPickerViewModel> {
  private final Provider<CallHistoryRepository> callHistoryRepositoryProvider;

  private NewCallPickerViewModel_Factory(Provider<CallHistoryRepository> callHistoryRepositoryProvider) {
    this.callHistoryRepositoryProvider = callHistoryRepositoryProvider;
  }

  @Override
  public NewCallPickerViewModel get() {
    return newInstance(callHistoryRepositoryProvider.get());
  }

  public static NewCallPickerViewModel_Factory create(Provider<CallHistoryRepository> callHistoryRepositoryProvider) {
    return new NewCallPickerViewModel_Factory(callHistoryRepositoryProvider);
  }

  public static NewCallPickerViewModel newInstance(CallHistoryRepository callHistoryRepository) {
    return new NewCallPickerViewModel(callHistoryRepository);
  }
}
