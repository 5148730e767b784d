package network.columba.app.viewmodel;

public final class NomadNetAutoIdentifyViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Typed field keeps NomadNetAutoIdentifyViewModel reachable while its key is only a string.
   */
  static NomadNetAutoIdentifyViewModel keepFieldType;

  // Class name used as the lazy map key for the ViewModel key provider.
  public static String lazyClassKeyName =
       "network.columba.app.viewmodel.NomadNetAutoIdentifyViewModel";
}
