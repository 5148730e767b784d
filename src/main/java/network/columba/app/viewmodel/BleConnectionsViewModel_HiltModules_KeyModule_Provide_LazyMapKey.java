package network.columba.app.viewmodel;

public final class BleConnectionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This string must equal BleConnectionsViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.BleConnectionsViewModel";

  @SuppressWarnings("unused")
  static BleConnectionsViewModel keepFieldType;
}
