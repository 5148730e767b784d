package network.columba.app.viewmodel;

public final class OnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This string must equal OnboardingViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "network.columba.app.viewmodel.OnboardingViewModel";

  @SuppressWarnings("unused")
  static OnboardingViewModel keepFieldType;
}
