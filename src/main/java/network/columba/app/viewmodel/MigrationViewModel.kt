package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import network.columba.app.migration.MigrationExporter
import network.columba.app.migration.MigrationImporter
import network.columba.app.service.InterfaceConfigManager

class MigrationViewModel
    @Inject
    constructor(
        migrationExporter: MigrationExporter,
        migrationImporter: MigrationImporter,
        interfaceConfigManager: InterfaceConfigManager,
    ) : ViewModel()
