package network.columba.app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import network.columba.app.service.AttachmentStorageService;

/**
 * Supplies a new AttachmentViewModel on every get(). Nothing is cached here.
 */
public final class AttachmentViewModel_Factory implements Factory<AttachmentViewModel> {
  private final Provider<AttachmentStorageService> attachmentStorageServiceProvider;

  private AttachmentViewModel_Factory(Provider<AttachmentStorageService> attachmentStorageServiceProvider) {
    this.attachmentStorageServiceProvider = attachmentStorageServiceProvider;
  }

  @Override
  public AttachmentViewModel get() {
    return newInstance(attachmentStorageServiceProvider.get());
  }

  public static AttachmentViewModel_Factory create(Provider<AttachmentStorageService> attachmentStorageServiceProvider) {
    return new AttachmentViewModel_Factory(attachmentStorageServiceProvider);
  }

  public static AttachmentViewModel newInstance(AttachmentStorageService attachmentStorageService) {
    return new AttachmentViewModel(attachmentStorageService);
  }
}
