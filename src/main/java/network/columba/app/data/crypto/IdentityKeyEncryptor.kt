package network.columba.app.data.crypto

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class IdentityKeyEncryptor
    @Inject
    constructor()
