package network.columba.app.viewmodel;

public final class ThemeManagementViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This string must equal ThemeManagementViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.ThemeManagementViewModel";

  @SuppressWarnings("unused")
  static ThemeManagementViewModel keepFieldType;
}
