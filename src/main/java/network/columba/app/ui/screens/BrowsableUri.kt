package network.columba.app.ui.screens

import android.net.Uri

/** The link as a browser can open it: a bare host such as `www.example.org` gets `https://`. */
internal fun String.toBrowsableUri(): Uri = Uri.parse(if (contains("://")) this else "https://$this")
