/*
 * Holds the class name used as KeyModule's lazy map key, plus a field typed as the view model.
 */
package network.columba.app.viewmodel;

public final class OfflineMapDownloadViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "network.columba.app.viewmodel.OfflineMapDownloadViewModel";

  static OfflineMapDownloadViewModel keepFieldType;
}
