/*
 * Assigns ReticulumService's two injected fields, one static method per field, each writing
 * straight into the field rather than through a setter. That direct write is why rnsBackend and
 * backendInitializer must stay non-private lateinit properties. ReticulumService.onCreate calls
 * super.onCreate() before it reads rnsBackend, so the fields are set by the time they are used.
 */
package network.columba.app.rns.host;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import network.columba.app.rns.api.RnsBackend;
import network.columba.app.rns.host.persistence.BackendInitializer;

@QualifierMetadata
@DaggerGenerated
public final class ReticulumService_MembersInjector {
  private ReticulumService_MembersInjector() {
  }

  /**
   * The annotation's string names the exact field this method fills; the method stores the value
   * as given, with no null check.
   */
  @InjectedFieldSignature("network.columba.app.rns.host.ReticulumService.rnsBackend")
  public static void injectRnsBackend(ReticulumService instance, RnsBackend rnsBackend) {
    instance.rnsBackend = rnsBackend;
  }

  @InjectedFieldSignature("network.columba.app.rns.host.ReticulumService.backendInitializer")
  public static void injectBackendInitializer(ReticulumService instance,
      BackendInitializer backendInitializer) {
    instance.backendInitializer = backendInitializer;
  }
}
