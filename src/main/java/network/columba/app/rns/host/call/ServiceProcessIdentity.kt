package network.columba.app.rns.host.call

/** Tells which process records the calls. */
class ServiceProcessIdentity
