package network.columba.app.viewmodel;

public final class InterfaceImportViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This string must equal InterfaceImportViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.InterfaceImportViewModel";

  @SuppressWarnings("unused")
  static InterfaceImportViewModel keepFieldType;
}
