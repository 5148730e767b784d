package network.columba.app.rns.api.call

/** Records the course of voice calls (their history) as the call manager reports it. */
interface CallLifecycleRecorder
