package network.columba.app.viewmodel;

public final class PyxisUpdaterViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This string must equal PyxisUpdaterViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.PyxisUpdaterViewModel";

  @SuppressWarnings("unused")
  static PyxisUpdaterViewModel keepFieldType;
}
