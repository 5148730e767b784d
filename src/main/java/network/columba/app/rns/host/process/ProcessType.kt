package network.columba.app.rns.host.process

/** Role of the process the app's code runs in. */
enum class ProcessType {
    /** The process that hosts the network service and so the stack itself. */
    SERVICE,

    /** An app process apart from the service's process. */
    APP,
}
