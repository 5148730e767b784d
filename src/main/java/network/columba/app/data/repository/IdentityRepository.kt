package network.columba.app.data.repository

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import network.columba.app.data.crypto.IdentityKeyEncryptor
import network.columba.app.data.crypto.IdentityKeyMigrator
import network.columba.app.data.crypto.IdentityKeyProvider
import network.columba.app.data.db.ColumbaDatabase
import network.columba.app.data.db.dao.LocalIdentityDao

@Singleton
class IdentityRepository
    @Inject
    constructor(
        private val identityDao: LocalIdentityDao,
        private val database: ColumbaDatabase,
        @ApplicationContext private val context: Context,
        private val ioDispatcher: CoroutineDispatcher,
        private val encryptor: IdentityKeyEncryptor,
        private val keyMigrator: IdentityKeyMigrator,
        private val keyProvider: IdentityKeyProvider,
    )
