package network.columba.app.viewmodel;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies a new ApkSharingViewModel on every get(). Nothing is cached here.
 */
public final class ApkSharingViewModel_Factory implements Factory<ApkSharingViewModel> {
  private final Provider<Application> applicationProvider;

  private ApkSharingViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ApkSharingViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static ApkSharingViewModel_Factory create(Provider<Application> applicationProvider) {
    return new ApkSharingViewModel_Factory(applicationProvider);
  }

  public static ApkSharingViewModel newInstance(Application application) {
    return new ApkSharingViewModel(application);
  }
}
