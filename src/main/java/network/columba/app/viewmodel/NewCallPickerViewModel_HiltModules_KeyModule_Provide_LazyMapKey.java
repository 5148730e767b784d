package network.columba.app.viewmodel;

public final class NewCallPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This string must equal NewCallPickerViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.NewCallPickerViewModel";

  @SuppressWarnings("unused")
  static NewCallPickerViewModel keepFieldType;
}
