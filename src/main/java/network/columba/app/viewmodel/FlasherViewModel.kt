package network.columba.app.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class FlasherViewModel
    @Inject
    constructor(
        @ApplicationContext context: Context,
    ) : ViewModel()
