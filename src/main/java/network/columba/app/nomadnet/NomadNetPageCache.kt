package network.columba.app.nomadnet

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NomadNetPageCache
    @Inject
    constructor(
        @ApplicationContext context: Context,
    )
