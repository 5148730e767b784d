package network.columba.app.viewmodel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies a new PyxisUpdaterViewModel on every get(). Nothing is cached here.
 */
public final class PyxisUpdaterViewModel_Factory implements Factory<PyxisUpdaterViewModel> {
  private final Provider<Context> contextProvider;

  private PyxisUpdaterViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PyxisUpdaterViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static PyxisUpdaterViewModel_Factory create(Provider<Context> contextProvider) {
    return new PyxisUpdaterViewModel_Factory(contextProvider);
  }

  public static PyxisUpdaterViewModel newInstance(Context context) {
    return new PyxisUpdaterViewModel(context);
  }
}
