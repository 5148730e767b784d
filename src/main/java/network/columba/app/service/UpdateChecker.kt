package network.columba.app.service

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UpdateChecker
    @Inject
    constructor(
        radioCraftUpdates: RadioCraftUpdates,
    )
