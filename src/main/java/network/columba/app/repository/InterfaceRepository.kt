package network.columba.app.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import network.columba.app.data.database.dao.InterfaceDao
import network.columba.app.data.database.entity.InterfaceEntity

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
    }
