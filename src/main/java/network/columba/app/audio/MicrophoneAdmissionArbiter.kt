package network.columba.app.audio

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MicrophoneAdmissionArbiter
    @Inject
    constructor() {
        /** The one that holds the microphone (e.g. a voice-message recording), or null. */
        private var holder: String? = null

        /** What the holder does to yield the microphone when a call takes it. */
        private var onYield: (() -> Unit)? = null

        /**
         * Gives the microphone to [owner] unless another holds it; true when [owner] holds it.
         * [onYield] stops [owner]'s use when a call takes the microphone ([takeForCall]).
         */
        @Synchronized
        fun tryAcquire(
            owner: String,
            onYield: () -> Unit = {},
        ): Boolean {
            if (holder == null) {
                holder = owner
                this.onYield = onYield
            }
            return holder == owner
        }

        /** Gives the microphone to the call [owner]; the one holding it yields it first. */
        fun takeForCall(owner: String) {
            val yielding =
                synchronized(this) {
                    onYield.takeIf { holder != owner }.also {
                        holder = owner
                        onYield = null
                    }
                }
            // Outside the lock: the holder's stop gives its lease back through release().
            yielding?.invoke()
        }

        /** [owner] is done with the microphone. */
        @Synchronized
        fun release(owner: String) {
            if (holder == owner) {
                holder = null
                onYield = null
            }
        }
    }
