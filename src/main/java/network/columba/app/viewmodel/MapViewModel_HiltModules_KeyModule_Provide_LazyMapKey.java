package network.columba.app.viewmodel;

public final class MapViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Typed field keeps MapViewModel reachable while its key is only a string.
   */
  static MapViewModel keepFieldType;

  // Class name used as the lazy map key for the ViewModel key provider.
  public static String lazyClassKeyName =
       "network.columba.app.viewmodel.MapViewModel";
}
