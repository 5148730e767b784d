package network.columba.app.viewmodel;

public final class IdentityUnlockViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This string must equal IdentityUnlockViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.IdentityUnlockViewModel";

  @SuppressWarnings("unused")
  static IdentityUnlockViewModel keepFieldType;
}
