package network.columba.app.viewmodel;

public final class AnnounceStreamViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This string must equal AnnounceStreamViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.AnnounceStreamViewModel";

  @SuppressWarnings("unused")
  static AnnounceStreamViewModel keepFieldType;
}
