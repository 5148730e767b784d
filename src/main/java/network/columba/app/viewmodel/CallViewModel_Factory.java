package network.columba.app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.audio.CallMicrophoneAdmissionCoordinator;
import network.columba.app.data.repository.AnnounceRepository;
import network.columba.app.data.repository.ContactRepository;
import network.columba.app.rns.api.RnsTelephony;

/**
 * Supplies a new CallViewModel on every get(). Nothing is cached here.
 */
public final class CallViewModel_Factory implements Factory<CallViewModel> {
  private final Provider<ContactRepository> contactRepositoryProvider;

  private final Provider<AnnounceRepository> announceRepositoryProvider;

  private final Provider<RnsTelephony> rnsTelephonyProvider;

  private final Provider<CallMicrophoneAdmissionCoordinator> callMicrophoneAdmissionCoordinatorProvider;

  private CallViewModel_Factory(Provider<ContactRepository> contactRepositoryProvider,
      Provider<AnnounceRepository> announceRepositoryProvider,
      Provider<RnsTelephony> rnsTelephonyProvider,
      Provider<CallMicrophoneAdmissionCoordinator> callMicrophoneAdmissionCoordinatorProvider) {
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.announceRepositoryProvider = announceRepositoryProvider;
    this.rnsTelephonyProvider = rnsTelephonyProvider;
    this.callMicrophoneAdmissionCoordinatorProvider = callMicrophoneAdmissionCoordinatorProvider;
  }

  @Override
  public CallViewModel get() {
    return newInstance(contactRepositoryProvider.get(), announceRepositoryProvider.get(), rnsTelephonyProvider.get(), callMicrophoneAdmissionCoordinatorProvider.get());
  }

  public static CallViewModel_Factory create(Provider<ContactRepository> contactRepositoryProvider,
      Provider<AnnounceRepository> announceRepositoryProvider,
      Provider<RnsTelephony> rnsTelephonyProvider,
      Provider<CallMicrophoneAdmissionCoordinator> callMicrophoneAdmissionCoordinatorProvider) {
    return new CallViewModel_Factory(contactRepositoryProvider, announceRepositoryProvider, rnsTelephonyProvider, callMicrophoneAdmissionCoordinatorProvider);
  }

  public static CallViewModel newInstance(ContactRepository contactRepository,
      AnnounceRepository announceRepository,
      RnsTelephony rnsTelephony,
      CallMicrophoneAdmissionCoordinator callMicrophoneAdmissionCoordinator) {
    return new CallViewModel(contactRepository, announceRepository, rnsTelephony, callMicrophoneAdmissionCoordinator);
  }
}
