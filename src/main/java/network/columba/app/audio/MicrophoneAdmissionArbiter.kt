package network.columba.app.audio

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MicrophoneAdmissionArbiter
    @Inject
    constructor() {
        /** The one that holds the microphone (e.g. a voice-message recording), or null. */
        private var holder: String? = null

        /** Gives the microphone to [owner] unless another holds it; true when [owner] holds it. */
        @Synchronized
        fun tryAcquire(owner: String): Boolean {
            if (holder == null) holder = owner
            return holder == owner
        }

        /** [owner] is done with the microphone. */
        @Synchronized
        fun release(owner: String) {
            if (holder == owner) holder = null
        }
    }
