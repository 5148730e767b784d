package network.columba.app.viewmodel;

public final class NotificationSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This string must equal NotificationSettingsViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.NotificationSettingsViewModel";

  @SuppressWarnings("unused")
  static NotificationSettingsViewModel keepFieldType;
}
