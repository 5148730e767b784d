package network.columba.app.viewmodel;

public final class BlockedUsersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This string must equal BlockedUsersViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.BlockedUsersViewModel";

  @SuppressWarnings("unused")
  static BlockedUsersViewModel keepFieldType;
}
