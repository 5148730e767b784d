/*
 * Receives an AttachmentStorageService by injection but keeps no reference and has no members.
 */
package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import network.columba.app.service.AttachmentStorageService

class AttachmentViewModel
    @Inject
    constructor(
        attachmentStorageService: AttachmentStorageService,
    ) : ViewModel()
