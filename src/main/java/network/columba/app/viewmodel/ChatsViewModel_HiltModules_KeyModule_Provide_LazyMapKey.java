package network.columba.app.viewmodel;

public final class ChatsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This string must equal ChatsViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.ChatsViewModel";

  @SuppressWarnings("unused")
  static ChatsViewModel keepFieldType;
}
