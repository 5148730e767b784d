package network.columba.app.viewmodel;

public final class TcpClientWizardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This string must equal TcpClientWizardViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.TcpClientWizardViewModel";

  @SuppressWarnings("unused")
  static TcpClientWizardViewModel keepFieldType;
}
