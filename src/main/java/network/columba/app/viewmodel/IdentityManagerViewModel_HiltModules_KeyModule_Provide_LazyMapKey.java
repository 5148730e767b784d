package network.columba.app.viewmodel;

public final class IdentityManagerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This string must equal IdentityManagerViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.IdentityManagerViewModel";

  @SuppressWarnings("unused")
  static IdentityManagerViewModel keepFieldType;
}
