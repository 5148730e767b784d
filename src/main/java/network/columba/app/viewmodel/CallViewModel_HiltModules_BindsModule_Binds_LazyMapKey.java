package network.columba.app.viewmodel;

public final class CallViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This string must equal CallViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.CallViewModel";

  @SuppressWarnings("unused")
  static CallViewModel keepFieldType;
}
