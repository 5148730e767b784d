package network.columba.app.viewmodel;

public final class MessageDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This string must equal MessageDetailViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.MessageDetailViewModel";

  @SuppressWarnings("unused")
  static MessageDetailViewModel keepFieldType;
}
