package network.columba.app.viewmodel;

public final class InterfaceStatsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This string must equal InterfaceStatsViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.InterfaceStatsViewModel";

  @SuppressWarnings("unused")
  static InterfaceStatsViewModel keepFieldType;
}
