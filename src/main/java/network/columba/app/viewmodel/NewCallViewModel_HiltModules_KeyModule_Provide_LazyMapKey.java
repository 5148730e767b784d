package network.columba.app.viewmodel;

public final class NewCallViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This string must equal NewCallViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.NewCallViewModel";

  @SuppressWarnings("unused")
  static NewCallViewModel keepFieldType;
}
