package network.columba.app.viewmodel;

public final class ContactsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * This string must equal ContactsViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.ContactsViewModel";

  @SuppressWarnings("unused")
  static ContactsViewModel keepFieldType;
}
