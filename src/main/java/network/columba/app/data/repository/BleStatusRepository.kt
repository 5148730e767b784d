package network.columba.app.data.repository

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.rns.api.RnsTransportAdmin

@Singleton
class BleStatusRepository
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
        private val transportAdmin: RnsTransportAdmin,
    )
