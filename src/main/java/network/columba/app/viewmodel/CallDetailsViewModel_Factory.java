package network.columba.app.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.data.repository.AnnounceRepository;
import network.columba.app.data.repository.BlockedPeerRepository;
import network.columba.app.data.repository.CallHistoryRepository;
import network.columba.app.rns.api.RnsCore;
import network.columba.app.rns.api.RnsTelephony;

/**
 * Supplies a new CallDetailsViewModel on every get(). Nothing is cached here.
 */
public final class CallDetailsViewModel_Factory implements Factory<CallDetailsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CallHistoryRepository> callHistoryRepositoryProvider;

  private final Provider<AnnounceRepository> announceRepositoryProvider;

  private final Provider<BlockedPeerRepository> blockedPeerRepositoryProvider;

  private final Provider<RnsCore> rnsCoreProvider;

  private final Provider<RnsTelephony> rnsTelephonyProvider;

  private CallDetailsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CallHistoryRepository> callHistoryRepositoryProvider,
      Provider<AnnounceRepository> announceRepositoryProvider,
      Provider<BlockedPeerRepository> blockedPeerRepositoryProvider,
      Provider<RnsCore> rnsCoreProvider,
      Provider<RnsTelephony> rnsTelephonyProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.callHistoryRepositoryProvider = callHistoryRepositoryProvider;
    this.announceRepositoryProvider = announceRepositoryProvider;
    this.blockedPeerRepositoryProvider = blockedPeerRepositoryProvider;
    this.rnsCoreProvider = rnsCoreProvider;
    this.rnsTelephonyProvider = rnsTelephonyProvider;
  }

  @Override
  public CallDetailsViewModel get() {
    return newInstance(savedStateHandleProvider.get(), callHistoryRepositoryProvider.get(), announceRepositoryProvider.get(), blockedPeerRepositoryProvider.get(), rnsCoreProvider.get(), rnsTelephonyProvider.get());
  }

  public static CallDetailsViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CallHistoryRepository> callHistoryRepositoryProvider,
      Provider<AnnounceRepository> announceRepositoryProvider,
      Provider<BlockedPeerRepository> blockedPeerRepositoryProvider,
      Provider<RnsCore> rnsCoreProvider,
      Provider<RnsTelephony> rnsTelephonyProvider) {
    return new CallDetailsViewModel_Factory(savedStateHandleProvider, callHistoryRepositoryProvider, announceRepositoryProvider, blockedPeerRepositoryProvider, rnsCoreProvider, rnsTelephonyProvider);
  }

  public static CallDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      CallHistoryRepository callHistoryRepository,
      AnnounceRepository announceRepository,
      BlockedPeerRepository blockedPeerRepository,
      RnsCore rnsCore,
      RnsTelephony rnsTelephony) {
    return new CallDetailsViewModel(savedStateHandle, callHistoryRepository, announceRepository, blockedPeerRepository, rnsCore, rnsTelephony);
  }
}
