package network.columba.app.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import network.columba.app.data.config.InterfaceConfigCodec
import network.columba.app.data.database.dao.InterfaceDao
import network.columba.app.data.database.entity.InterfaceEntity
import network.columba.app.rns.api.model.InterfaceConfig

/**
 * Repository of the configured network interfaces.
 */
@Singleton
class InterfaceRepository
    @Inject
    constructor(
        private val interfaceDao: InterfaceDao,
    ) {
        /** Every stored interface, in creation order; re-emits on each change. */
        val allInterfaceEntities: Flow<List<InterfaceEntity>> = interfaceDao.getAllInterfaces()

        /** Adds a configured interface; gives its id. */
        suspend fun insertInterface(interfaceEntity: InterfaceEntity): Long = interfaceDao.insertInterface(interfaceEntity)

        /** Stores [config] as a new interface; gives its id. */
        suspend fun insertConfig(
            config: InterfaceConfig,
            enabled: Boolean = true,
        ): Long = interfaceDao.insertInterface(config.toEntity(0, enabled))

        /** Replaces the interface [id] with [config]. */
        suspend fun updateConfig(
            id: Long,
            config: InterfaceConfig,
            enabled: Boolean,
        ) = interfaceDao.updateInterface(config.toEntity(id, enabled))

        suspend fun setEnabled(
            entity: InterfaceEntity,
            enabled: Boolean,
        ) = interfaceDao.updateInterface(entity.copy(enabled = enabled))

        suspend fun deleteInterface(id: Long) = interfaceDao.deleteInterface(id)
    }

private fun InterfaceConfig.toEntity(
    id: Long,
    enabled: Boolean,
) = InterfaceEntity(id, name, this::class.simpleName.orEmpty(), enabled, InterfaceConfigCodec.encode(this))

/** The stored interface's config, or null when its stored text can't be read. */
fun InterfaceEntity.toInterfaceConfig(): InterfaceConfig? = InterfaceConfigCodec.parse(configText).interfaces.firstOrNull()?.config
