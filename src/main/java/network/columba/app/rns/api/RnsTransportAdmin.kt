package network.columba.app.rns.api

/** Transport and interface administration of the stack. */
interface RnsTransportAdmin
