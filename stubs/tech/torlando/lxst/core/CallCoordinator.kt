// Stand-in for the LXST voice library's call coordinator (tech.torlando.lxst), which can't be had
// here. It has only the members that the app calls.
package tech.torlando.lxst.core

/** Coordinates the one voice call between the telephony layer and the audio pipeline. */
class CallCoordinator
