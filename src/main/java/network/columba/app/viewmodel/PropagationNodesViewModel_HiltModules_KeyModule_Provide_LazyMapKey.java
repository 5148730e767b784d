package network.columba.app.viewmodel;

public final class PropagationNodesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This string must equal PropagationNodesViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.PropagationNodesViewModel";

  @SuppressWarnings("unused")
  static PropagationNodesViewModel keepFieldType;
}
