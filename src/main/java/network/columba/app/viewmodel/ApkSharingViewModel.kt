package network.columba.app.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class ApkSharingViewModel
    @Inject
    constructor(
        application: Application,
    ) : ViewModel()
