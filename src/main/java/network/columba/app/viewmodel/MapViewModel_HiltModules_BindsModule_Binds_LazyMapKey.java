package network.columba.app.viewmodel;

public final class MapViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Typed field keeps MapViewModel reachable while its key is only a string.
   */
  static MapViewModel keepFieldType;

  // Class name used as the lazy map key for the ViewModel binding.
  public static String lazyClassKeyName =
       "network.columba.app.viewmodel.MapViewModel";
}
