package network.columba.app.viewmodel;

public final class MessagingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This string must equal MessagingViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.MessagingViewModel";

  @SuppressWarnings("unused")
  static MessagingViewModel keepFieldType;
}
