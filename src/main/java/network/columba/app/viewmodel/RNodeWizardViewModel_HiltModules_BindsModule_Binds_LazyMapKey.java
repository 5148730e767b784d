package network.columba.app.viewmodel;

public final class RNodeWizardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This string must equal RNodeWizardViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.RNodeWizardViewModel";

  @SuppressWarnings("unused")
  static RNodeWizardViewModel keepFieldType;
}
