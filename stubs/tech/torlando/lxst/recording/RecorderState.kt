// Stand-in for the LXST voice library's recorder state (tech.torlando.lxst), which can't be had
// here. It has only the members that the app calls.
package tech.torlando.lxst.recording

/** State of the voice-message recorder. */
sealed class RecorderState {
    object Idle : RecorderState()

    object Recording : RecorderState()
}
