/*
 * Holds the KeyModule map key as a class-name string. keepFieldType keeps the view-model type
 * referenced.
 */
package network.columba.app.viewmodel;

public final class ChatsInterfaceStatusViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "network.columba.app.viewmodel.ChatsInterfaceStatusViewModel";

  @SuppressWarnings("unused")
  static ChatsInterfaceStatusViewModel keepFieldType;
}
