package network.columba.app.data.crypto

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.data.db.dao.LocalIdentityDao

@Singleton
class IdentityKeyProvider
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
        private val localIdentityDao: LocalIdentityDao,
        private val encryptor: IdentityKeyEncryptor,
    )
