package network.columba.app.migration

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.data.crypto.IdentityKeyEncryptor
import network.columba.app.data.crypto.IdentityKeyProvider
import network.columba.app.data.database.InterfaceDatabase
import network.columba.app.data.db.ColumbaDatabase
import network.columba.app.repository.SettingsRepository

@Singleton
class MigrationExporter
    @Inject
    constructor(
        @ApplicationContext context: Context,
        columbaDatabase: ColumbaDatabase,
        interfaceDatabase: InterfaceDatabase,
        settingsRepository: SettingsRepository,
        identityKeyEncryptor: IdentityKeyEncryptor,
        identityKeyProvider: IdentityKeyProvider,
    )
