/*
 * An injectable singleton built from the identity repository, which is a plain constructor
 * parameter and not a property.
 */
package network.columba.app.startup

import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.data.repository.IdentityRepository

@Singleton
class ServiceIdentityVerifier
    @Inject
    constructor(
        identityRepository: IdentityRepository,
    )
