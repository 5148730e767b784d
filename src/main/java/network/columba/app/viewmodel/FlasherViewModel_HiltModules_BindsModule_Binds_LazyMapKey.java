package network.columba.app.viewmodel;

public final class FlasherViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This string must equal FlasherViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.FlasherViewModel";

  @SuppressWarnings("unused")
  static FlasherViewModel keepFieldType;
}
