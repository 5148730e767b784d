package network.columba.app.viewmodel;

public final class CallDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This string must equal CallDetailsViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.CallDetailsViewModel";

  @SuppressWarnings("unused")
  static CallDetailsViewModel keepFieldType;
}
