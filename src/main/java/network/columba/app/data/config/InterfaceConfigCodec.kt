/*
 * Turns interface configs into and out of the network stack's config-file text, where each
 * `[[Name]]` section holds one interface as `key = value` lines. parse runs in two passes: first
 * it groups the text into named sections with lowercased keys, then toConfig turns each named
 * section into an InterfaceConfig through its typed key readers. A section that throws becomes an
 * error, an unknown type becomes a warning, and leftover keys become per-interface warnings.
 * encode writes the keys that toConfig reads, so its output parses back to the same kind of
 * config.
 */
package network.columba.app.data.config

import network.columba.app.rns.api.model.InterfaceConfig

/**
 * Reads and writes interface configs in the stack's config-file form: a `[[Name]]` section per
 * interface with `key = value` lines. Text outside `[[…]]` sections and `#` comments are skipped.
 */
object InterfaceConfigCodec {
    /** One interface read from the text, with the notes about keys that it ignored. */
    data class ParsedInterface(
        val config: InterfaceConfig,
        val warnings: List<String> = emptyList(),
    )

    /**
     * Holds the outcome of parse. `interfaces` has the sections that converted. `errors` has one
     * entry per section whose conversion threw, for example for a missing key or a bad port.
     * `warnings` here holds only the unsupported-type notes; notes about unused keys stay on each
     * ParsedInterface.
     */
    data class ParseResult(
        val interfaces: List<ParsedInterface>,
        val errors: List<String>,
        val warnings: List<String>,
    )

    /**
     * The whole trimmed line must be `[[…]]`. A header of only spaces, such as `[[ ]]`, trims to
     * an empty name, and that section is later skipped like a plain `[section]`.
     */
    private val sectionHeader = Regex("""^\[\[(.+)]]$""")

    fun parse(text: String): ParseResult {
        val sections = mutableListOf<Pair<String, MutableMap<String, String>>>()
        /**
         * Everything after `#` is dropped before trimming, including a `#` inside a value, so
         * `name = a#b` stores `a`.
         */
        text.lineSequence().map { it.substringBefore('#').trim() }.filter { it.isNotEmpty() }.forEach { line ->
            val header = sectionHeader.find(line)
            when {
                header != null -> sections += header.groupValues[1].trim() to linkedMapOf()
                // A single-bracket section gets an empty name, so the keys under it are still
                // collected but none of them reach a config. Without this, they would be appended
                // to the previous interface.
                line.startsWith("[") -> sections += "" to linkedMapOf() // a [section] of other settings
                '=' in line && sections.isNotEmpty() ->
                    sections.last().second[line.substringBefore('=').trim().lowercase()] = line.substringAfter('=').trim()
            }
        }
        val interfaces = mutableListOf<ParsedInterface>()
        val errors = mutableListOf<String>()
        val warnings = mutableListOf<String>()
        /**
         * Only named sections are converted. A key given twice in one section keeps its last
         * value, because later lines overwrite earlier ones in the map.
         */
        sections.filter { it.first.isNotEmpty() }.forEach { (name, keys) ->
            runCatching { toConfig(name, keys) }
                .onSuccess { parsed ->
                    if (parsed == null) warnings += "[[$name]]: unsupported type ${keys["type"] ?: "(none)"}" else interfaces += parsed
                }.onFailure { errors += "[[$name]]: ${it.message}" }
        }
        return ParseResult(interfaces, errors, warnings)
    }

    /** The config as a `[[Name]]` section that [parse] reads back. */
    fun encode(config: InterfaceConfig): String {
        val keys: List<Pair<String, Any>> =
            when (config) {
                is InterfaceConfig.TCPClient ->
                    listOf("type" to "TCPClientInterface", "target_host" to config.targetHost, "target_port" to config.targetPort)
                is InterfaceConfig.TCPServer ->
                    listOf("type" to "TCPServerInterface", "listen_ip" to config.listenIp, "listen_port" to config.listenPort)
                is InterfaceConfig.UDP ->
                    listOf(
                        "type" to "UDPInterface", "listen_ip" to config.listenIp, "listen_port" to config.listenPort,
                        "forward_ip" to config.forwardIp, "forward_port" to config.forwardPort,
                    )
                is InterfaceConfig.AutoInterface ->
                    listOf("type" to "AutoInterface") + listOfNotNull(config.groupId.takeIf { it.isNotBlank() }?.let { "group_id" to it })
                is InterfaceConfig.RNode ->
                    listOf(
                        "type" to "RNodeInterface",
                        "port" to if (config.connectionMode == "tcp") "tcp://${config.tcpHost}:${config.tcpPort}" else "${config.connectionMode}://${config.targetDeviceName}",
                        "frequency" to config.frequency, "bandwidth" to config.bandwidth, "spreadingfactor" to config.spreadingFactor,
                        "codingrate" to config.codingRate, "txpower" to config.txPower,
                    )
                is InterfaceConfig.AndroidBLE -> listOf("type" to "AndroidBLEInterface", "device_name" to config.deviceName)
            }
        // The two-space indent is harmless, because parse trims every line before reading it.
        return buildString {
            append("[[").append(config.name).append("]]\n")
            keys.forEach { (key, value) -> append("  ").append(key).append(" = ").append(value).append('\n') }
        }
    }

    private fun toConfig(
        name: String,
        keys: Map<String, String>,
    ): ParsedInterface? {
        // `type` and the enabled keys start out as used, so they never produce "is not used"
        // warnings, even though no interface reads them as settings.
        val used = mutableSetOf("type", "enabled", "interface_enabled")

        // An empty value counts as absent. The key is marked used even when it is missing, which
        // only affects the unused-key list.
        fun text(key: String): String? = keys[key]?.takeIf { it.isNotEmpty() }.also { used += key }

        fun required(key: String): String = text(key) ?: error("$key is missing")

        // A port must parse as an integer between 1 and 65535; `0` or `70000` throws. The message
        // of that exception becomes the section's entry in ParseResult.errors.
        fun port(key: String): Int = required(key).toIntOrNull()?.takeIf { it in 1..65535 } ?: error("$key is not a port (1–65535)")

        // An absent number reads as 0, while a present value that isn't a number throws. The RNode
        // fields then narrow the Long with toInt.
        fun number(key: String): Long = text(key)?.let { it.toLongOrNull() ?: error("$key is not a number") } ?: 0
        val config =
            when (keys["type"]) {
                "TCPClientInterface" -> InterfaceConfig.TCPClient(name, required("target_host"), port("target_port"))
                "TCPServerInterface" -> InterfaceConfig.TCPServer(name, text("listen_ip") ?: "0.0.0.0", port("listen_port"))
                "UDPInterface" ->
                    InterfaceConfig.UDP(name, text("listen_ip") ?: "0.0.0.0", port("listen_port"), text("forward_ip") ?: "255.255.255.255", port("forward_port"))
                "AutoInterface" -> InterfaceConfig.AutoInterface(name, text("group_id").orEmpty())
                "AndroidBLEInterface" -> InterfaceConfig.AndroidBLE(name, text("device_name").orEmpty())
                "RNodeInterface" -> {
                    val port = required("port")
                    // A port value without `://`, such as `/dev/ttyUSB0`, gets the mode `usb`, and
                    // the whole value becomes the target.
                    val mode = port.substringBefore("://", "usb")
                    val target = port.substringAfter("://")
                    val tcp = mode == "tcp"
                    InterfaceConfig.RNode(
                        name, mode, if (tcp) target.substringBefore(':') else null,
                        if (tcp) target.substringAfter(':', "").toIntOrNull() ?: 0 else 0,
                        if (tcp) "" else target,
                        frequency = number("frequency"), bandwidth = number("bandwidth").toInt(),
                        spreadingFactor = number("spreadingfactor").toInt(), codingRate = number("codingrate").toInt(),
                        txPower = number("txpower").toInt(),
                    )
                }
                else -> return null
            }
        // Any key the reader never touched turns into a note; for example, a stray `foo = 1` gives
        // "foo is not used".
        return ParsedInterface(config, (keys.keys - used).map { "$it is not used" })
    }
}
