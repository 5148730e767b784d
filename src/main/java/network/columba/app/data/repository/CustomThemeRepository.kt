package network.columba.app.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.data.db.dao.CustomThemeDao

@Singleton
class CustomThemeRepository
    @Inject
    constructor(
        private val customThemeDao: CustomThemeDao,
    )
