/*
 * Declares the single method through which Hilt's service component fills ReticulumService's
 * injected fields, taking the service instance itself.
 */
package network.columba.app.rns.host;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = ReticulumService.class
)
@InstallIn(ServiceComponent.class)
public interface ReticulumService_GeneratedInjector {
  void injectReticulumService(ReticulumService reticulumService);
}
