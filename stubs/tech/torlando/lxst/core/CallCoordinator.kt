// Stand-in for the LXST voice library's call coordinator (tech.torlando.lxst), which can't be had
// here. It has only the members that the app calls: the audio side of the one call (no device
// audio runs here; it keeps the pipeline's state as the library would).
package tech.torlando.lxst.core

/** Coordinates the one voice call between the telephony layer and the audio pipeline. */
class CallCoordinator {
    /** The microphone is muted: no frames are sent. */
    @Volatile
    var isMuted: Boolean = false

    /** Audio plays through the loudspeaker instead of the earpiece. */
    @Volatile
    var isSpeakerOn: Boolean = false

    /** Starts the pipeline for a connected call, unmuted and on the earpiece. */
    fun startAudio() {
        isMuted = false
        isSpeakerOn = false
    }

    /** Stops the pipeline when the call ends. */
    fun stopAudio() {}
}
