package network.columba.app.viewmodel;

public final class MigrationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This string must equal MigrationViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.MigrationViewModel";

  @SuppressWarnings("unused")
  static MigrationViewModel keepFieldType;
}
