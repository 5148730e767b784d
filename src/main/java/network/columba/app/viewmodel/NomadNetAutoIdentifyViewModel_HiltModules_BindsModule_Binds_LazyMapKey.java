package network.columba.app.viewmodel;

public final class NomadNetAutoIdentifyViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Typed field keeps NomadNetAutoIdentifyViewModel reachable while its key is only a string.
   */
  static NomadNetAutoIdentifyViewModel keepFieldType;

  // Class name used as the lazy map key for the ViewModel binding.
  public static String lazyClassKeyName =
       "network.columba.app.viewmodel.NomadNetAutoIdentifyViewModel";
}
