package network.columba.app.viewmodel;

public final class ThemeEditorViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This string must equal ThemeEditorViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.ThemeEditorViewModel";

  @SuppressWarnings("unused")
  static ThemeEditorViewModel keepFieldType;
}
