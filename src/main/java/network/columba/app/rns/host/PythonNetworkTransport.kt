package network.columba.app.rns.host

import network.columba.app.rns.backend.py.ChaquopyRnsBackend

/** Carries call audio and signalling over the Python stack's links. */
class PythonNetworkTransport(
    private val backend: ChaquopyRnsBackend,
)
