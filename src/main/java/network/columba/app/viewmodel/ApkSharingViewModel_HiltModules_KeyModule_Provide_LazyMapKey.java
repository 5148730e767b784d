package network.columba.app.viewmodel;

public final class ApkSharingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This string must equal ApkSharingViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.ApkSharingViewModel";

  @SuppressWarnings("unused")
  static ApkSharingViewModel keepFieldType;
}
