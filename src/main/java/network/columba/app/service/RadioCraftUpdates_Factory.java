/*
 * Supplies RadioCraftUpdates objects built from a Context provider. get asks the provider on each
 * call and passes the result to newInstance, which calls the constructor.
 */
package network.columba.app.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RadioCraftUpdates_Factory implements Factory<RadioCraftUpdates> {
  private final Provider<Context> contextProvider;

  private RadioCraftUpdates_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RadioCraftUpdates get() {
    // Builds a new RadioCraftUpdates on every call.
    return newInstance(contextProvider.get());
  }

  public static RadioCraftUpdates_Factory create(Provider<Context> contextProvider) {
    return new RadioCraftUpdates_Factory(contextProvider);
  }

  public static RadioCraftUpdates newInstance(Context context) {
    return new RadioCraftUpdates(context);
  }
}
