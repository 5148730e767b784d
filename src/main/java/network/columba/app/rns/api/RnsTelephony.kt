package network.columba.app.rns.api

/** Voice calls over the stack. */
interface RnsTelephony
