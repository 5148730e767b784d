package network.columba.app.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.data.db.dao.PreferredPropagationNodeDao

@Singleton
class PreferredPropagationNodeRepository
    @Inject
    constructor(
        private val preferredPropagationNodeDao: PreferredPropagationNodeDao,
    )
