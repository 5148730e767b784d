package network.columba.app.data.storage

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps the bytes of message attachments as files under the app's `files/attachments/<message id>`,
 * so that the stored fields hold only their names, sizes and paths.
 */
@Singleton
class AttachmentStorageManager
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
    ) {
        /**
         * Writes the attachments of LXMF [fieldsJson] (bytes as hex, as the stack carries them) to files
         * of message [messageId]; gives the fields with each attachment's bytes replaced by its file:
         * "5" `[{name, size, path}, …]`, "6" `{format, path}`, "7" `{mode, path}`. Other fields stay.
         */
        fun storeAttachments(
            messageId: String,
            fieldsJson: String,
        ): String {
            val fields = JSONObject(fieldsJson)
            val dir = File(context.filesDir, "attachments/${messageId.safeName()}")
            fields.optJSONArray(FIELD_FILE_ATTACHMENTS)?.let { files ->
                val stored = JSONArray()
                for (i in 0 until files.length()) {
                    val entry = files.optJSONArray(i) ?: continue
                    val name = entry.getString(0).safeName()
                    val file = write(File(dir, "$i/$name"), entry.getString(1))
                    stored.put(JSONObject().put("name", name).put("size", file.length()).put("path", file.path))
                }
                fields.put(FIELD_FILE_ATTACHMENTS, stored)
            }
            fields.optJSONArray(FIELD_IMAGE)?.let { image ->
                val format = image.getString(0).safeName()
                val file = write(File(dir, "image.$format"), image.getString(1))
                fields.put(FIELD_IMAGE, JSONObject().put("format", format).put("path", file.path))
            }
            fields.optJSONArray(FIELD_AUDIO)?.let { audio ->
                val file = write(File(dir, "audio"), audio.getString(1))
                fields.put(FIELD_AUDIO, JSONObject().put("mode", audio.getInt(0)).put("path", file.path))
            }
            return fields.toString()
        }

        /** Deletes the attachment files of message [messageId]. */
        fun deleteAttachments(messageId: String) {
            File(context.filesDir, "attachments/${messageId.safeName()}").deleteRecursively()
        }

        private fun write(
            file: File,
            hex: String,
        ): File {
            file.parentFile?.mkdirs()
            file.writeBytes(hex.hexToByteArray())
            return file
        }

        /** A file name without path separators or a leading dot. */
        private fun String.safeName(): String = replace(Regex("[/\\\\\\u0000]"), "_").trimStart('.').ifEmpty { "file" }

        companion object {
            const val FIELD_FILE_ATTACHMENTS = "5"
            const val FIELD_IMAGE = "6"
            const val FIELD_AUDIO = "7"
        }
    }
