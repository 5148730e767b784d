package network.columba.app.viewmodel;

public final class AttachmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This string must equal AttachmentViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.AttachmentViewModel";

  @SuppressWarnings("unused")
  static AttachmentViewModel keepFieldType;
}
