package network.columba.app.viewmodel;

public final class InterfaceManagementViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This string must equal InterfaceManagementViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.InterfaceManagementViewModel";

  @SuppressWarnings("unused")
  static InterfaceManagementViewModel keepFieldType;
}
