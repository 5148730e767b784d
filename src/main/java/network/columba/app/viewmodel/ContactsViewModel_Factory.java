package network.columba.app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.data.repository.ContactRepository;
import network.columba.app.data.repository.ReceivedLocationRepository;
import network.columba.app.service.IdentityResolutionManager;
import network.columba.app.service.PropagationNodeManager;

/**
 * Supplies a new ContactsViewModel on every get(). Nothing is cached here.
 */
public final class ContactsViewModel_Factory implements Factory<ContactsViewModel> {
  private final Provider<ContactRepository> contactRepositoryProvider;

  private final Provider<PropagationNodeManager> propagationNodeManagerProvider;

  private final Provider<ReceivedLocationRepository> receivedLocationRepositoryProvider;

  private final Provider<IdentityResolutionManager> identityResolutionManagerProvider;

  private ContactsViewModel_Factory(Provider<ContactRepository> contactRepositoryProvider,
      Provider<PropagationNodeManager> propagationNodeManagerProvider,
      Provider<ReceivedLocationRepository> receivedLocationRepositoryProvider,
      Provider<IdentityResolutionManager> identityResolutionManagerProvider) {
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.propagationNodeManagerProvider = propagationNodeManagerProvider;
    this.receivedLocationRepositoryProvider = receivedLocationRepositoryProvider;
    this.identityResolutionManagerProvider = identityResolutionManagerProvider;
  }

  @Override
  public ContactsViewModel get() {
    return newInstance(contactRepositoryProvider.get(), propagationNodeManagerProvider.get(), receivedLocationRepositoryProvider.get(), identityResolutionManagerProvider.get());
  }

  public static ContactsViewModel_Factory create(Provider<ContactRepository> contactRepositoryProvider,
      Provider<PropagationNodeManager> propagationNodeManagerProvider,
      Provider<ReceivedLocationRepository> receivedLocationRepositoryProvider,
      Provider<IdentityResolutionManager> identityResolutionManagerProvider) {
    return new ContactsViewModel_Factory(contactRepositoryProvider, propagationNodeManagerProvider, receivedLocationRepositoryProvider, identityResolutionManagerProvider);
  }

  public static ContactsViewModel newInstance(ContactRepository contactRepository,
      PropagationNodeManager propagationNodeManager,
      ReceivedLocationRepository receivedLocationRepository,
      IdentityResolutionManager identityResolutionManager) {
    return new ContactsViewModel(contactRepository, propagationNodeManager, receivedLocationRepository, identityResolutionManager);
  }
}
