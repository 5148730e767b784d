/*
 * Creates MapLibreOfflineManager instances from an Android Context provider. The Context is
 * fetched on each get(), and newInstance passes it straight to the constructor, so every call
 * returns a new manager.
 */
package network.columba.app.map;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MapLibreOfflineManager_Factory implements Factory<MapLibreOfflineManager> {
  private final Provider<Context> contextProvider;

  private MapLibreOfflineManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MapLibreOfflineManager get() {
    return newInstance(contextProvider.get());
  }

  public static MapLibreOfflineManager_Factory create(Provider<Context> contextProvider) {
    return new MapLibreOfflineManager_Factory(contextProvider);
  }

  public static MapLibreOfflineManager newInstance(Context context) {
    return new MapLibreOfflineManager(context);
  }
}
