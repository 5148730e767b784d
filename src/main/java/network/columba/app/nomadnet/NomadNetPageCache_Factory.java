/*
 * Makes NomadNetPageCache objects. create() stores a Context provider, and each get() resolves
 * that Context and builds a new page cache through newInstance. Callers that already have a
 * Context can call newInstance directly.
 */
package network.columba.app.nomadnet;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NomadNetPageCache_Factory implements Factory<NomadNetPageCache> {
  private final Provider<Context> contextProvider;

  private NomadNetPageCache_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NomadNetPageCache get() {
    return newInstance(contextProvider.get());
  }

  public static NomadNetPageCache_Factory create(Provider<Context> contextProvider) {
    return new NomadNetPageCache_Factory(contextProvider);
  }

  public static NomadNetPageCache newInstance(Context context) {
    return new NomadNetPageCache(context);
  }
}
