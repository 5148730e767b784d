package network.columba.app.viewmodel;

public final class DiscoveredInterfacesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This string must equal DiscoveredInterfacesViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.DiscoveredInterfacesViewModel";

  @SuppressWarnings("unused")
  static DiscoveredInterfacesViewModel keepFieldType;
}
