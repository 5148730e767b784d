package network.columba.app.migration

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.data.crypto.IdentityKeyEncryptor
import network.columba.app.data.database.InterfaceDatabase
import network.columba.app.data.db.ColumbaDatabase
import network.columba.app.repository.SettingsRepository
import network.columba.app.service.PropagationNodeManager

@Singleton
class MigrationImporter
    @Inject
    constructor(
        @ApplicationContext context: Context,
        columbaDatabase: ColumbaDatabase,
        interfaceDatabase: InterfaceDatabase,
        settingsRepository: SettingsRepository,
        propagationNodeManager: PropagationNodeManager,
        identityKeyEncryptor: IdentityKeyEncryptor,
    )
