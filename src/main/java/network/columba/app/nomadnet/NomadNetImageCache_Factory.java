/*
 * Supplies NomadNetImageCache objects. get() pulls a Context from the stored provider and hands it
 * to newInstance, which calls the constructor, so this factory returns a new cache on every call.
 */
package network.columba.app.nomadnet;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NomadNetImageCache_Factory implements Factory<NomadNetImageCache> {
  private final Provider<Context> contextProvider;

  private NomadNetImageCache_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NomadNetImageCache get() {
    return newInstance(contextProvider.get());
  }

  public static NomadNetImageCache_Factory create(Provider<Context> contextProvider) {
    return new NomadNetImageCache_Factory(contextProvider);
  }

  public static NomadNetImageCache newInstance(Context context) {
    return new NomadNetImageCache(context);
  }
}
