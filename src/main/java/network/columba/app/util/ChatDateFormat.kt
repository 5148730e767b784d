package network.columba.app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** This epoch-milliseconds time in the device's locale and time zone, laid out by [pattern]. */
fun Long.formatChatDate(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))
