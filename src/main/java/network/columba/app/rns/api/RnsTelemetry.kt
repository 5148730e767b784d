package network.columba.app.rns.api

/** Telemetry and location exchange over the stack. */
interface RnsTelemetry
