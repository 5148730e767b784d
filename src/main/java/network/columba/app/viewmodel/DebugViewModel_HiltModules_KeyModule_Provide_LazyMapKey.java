package network.columba.app.viewmodel;

public final class DebugViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This string must equal DebugViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.DebugViewModel";

  @SuppressWarnings("unused")
  static DebugViewModel keepFieldType;
}
