package network.columba.app.rns.host.flasher

import org.json.JSONException
import org.json.JSONObject
import java.io.InputStream
import java.util.zip.CRC32
import java.util.zip.ZipException
import java.util.zip.ZipInputStream

/**
 * A firmware ZIP as a DFU package: `manifest.json` names the application image (`bin_file`) and
 * its init packet (`dat_file`), and both must be in the archive.
 */
class FirmwarePackage private constructor(
    val image: ByteArray,
) {
    val crc32: Long get() = CRC32().apply { update(image) }.value

    companion object {
        private const val MAX_ENTRY_BYTES = 16 * 1024 * 1024

        /** Reads [input] as a firmware ZIP; null when it is no ZIP or not a firmware package. A failing read throws. */
        fun read(input: InputStream): FirmwarePackage? {
            val entries = mutableMapOf<String, ByteArray>()
            try {
                ZipInputStream(input).use { zip ->
                    while (true) {
                        val entry = zip.nextEntry ?: break
                        if (entry.isDirectory) continue
                        val bytes = zip.readNBytes(MAX_ENTRY_BYTES + 1)
                        if (bytes.size > MAX_ENTRY_BYTES) return null
                        entries[entry.name] = bytes
                    }
                }
            } catch (e: ZipException) {
                return null
            }
            val manifest = entries["manifest.json"] ?: return null
            val application =
                try {
                    JSONObject(String(manifest)).optJSONObject("manifest")?.optJSONObject("application")
                } catch (e: JSONException) {
                    null
                } ?: return null
            val image = entries[application.optString("bin_file")]?.takeIf { it.isNotEmpty() } ?: return null
            if (application.optString("dat_file").let { it.isEmpty() || it !in entries }) return null
            return FirmwarePackage(image)
        }
    }
}
