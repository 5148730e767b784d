/*
 * Sets each of MainActivity's five injected fields, one static setter per field, from values the
 * activity component supplies during injection. Each setter writes the field directly, so the
 * field has to be visible to this class. The annotation on each setter names the full field it
 * fills. The private constructor means the class is only used through its static methods.
 */
package network.columba.app;

import dagger.internal.InjectedFieldSignature;

import network.columba.app.repository.InterfaceRepository;
import network.columba.app.repository.SettingsRepository;
import network.columba.app.rns.api.RnsTransportAdmin;
import network.columba.app.util.CrashReportManager;

/**
 * Field setters for MainActivity, called by the activity component while it injects the activity.
 */
public final class MainActivity_MembersInjector {
  private MainActivity_MembersInjector() {
  }

  @InjectedFieldSignature("network.columba.app.MainActivity.settingsRepository")
  public static void injectSettingsRepository(MainActivity instance, SettingsRepository settingsRepository) {
    // There is no null check here. If null were passed, the lateinit field would read as
    // uninitialized, and Kotlin would throw on the first access.
    instance.settingsRepository = settingsRepository;
  }

  @InjectedFieldSignature("network.columba.app.MainActivity.interfaceRepository")
  public static void injectInterfaceRepository(MainActivity instance, InterfaceRepository interfaceRepository) {
    instance.interfaceRepository = interfaceRepository;
  }

  @InjectedFieldSignature("network.columba.app.MainActivity.crashReportManager")
  public static void injectCrashReportManager(MainActivity instance, CrashReportManager crashReportManager) {
    instance.crashReportManager = crashReportManager;
  }

  @InjectedFieldSignature("network.columba.app.MainActivity.transportAdmin")
  public static void injectTransportAdmin(MainActivity instance, RnsTransportAdmin transportAdmin) {
    instance.transportAdmin = transportAdmin;
  }

  @InjectedFieldSignature("network.columba.app.MainActivity.mainActivityVisibility")
  public static void injectMainActivityVisibility(MainActivity instance, MainActivityVisibility mainActivityVisibility) {
    instance.mainActivityVisibility = mainActivityVisibility;
  }
}
