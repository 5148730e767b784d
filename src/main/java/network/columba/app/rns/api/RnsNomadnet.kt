package network.columba.app.rns.api

/** NomadNet page browsing over the stack. */
interface RnsNomadnet
