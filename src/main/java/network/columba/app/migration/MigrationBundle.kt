/*
 * Turns a bundle to and from JSON text. toJson writes a format number, the schema version, the key
 * flag, each identity through MigrationIdentity, the five fields of each interface, and each
 * setting wrapped with its type name. fromJson rejects any other format number and rebuilds the
 * same objects, restoring each setting's type from that name. A key travels as Base64 without line
 * breaks, and a missing key reads back as null.
 */
package network.columba.app.migration

import android.util.Base64
import network.columba.app.data.database.entity.InterfaceEntity
import org.json.JSONArray
import org.json.JSONObject

/**
 * The part of a migration file beside the database snapshot: the user's identities with their
 * private keys (encrypted with the file's password when it has one), the interfaces and the
 * settings. [databaseVersion] is the schema version of the snapshot.
 */
data class MigrationBundle(
    val databaseVersion: Int,
    val keysEncrypted: Boolean,
    val identities: List<MigrationIdentity>,
    val interfaces: List<InterfaceEntity>,
    val settings: Map<String, Any>,
) {
    fun toJson(): String =
        JSONObject()
            .put("format", FORMAT)
            .put("databaseVersion", databaseVersion)
            .put("keysEncrypted", keysEncrypted)
            .put("identities", JSONArray(identities.map { it.toJson() }))
            .put("interfaces", JSONArray(interfaces.map { JSONObject().put("id", it.id).put("name", it.name).put("type", it.type).put("enabled", it.enabled).put("configText", it.configText) }))
            .put("settings", JSONObject().also { json -> settings.forEach { (name, value) -> json.put(name, typed(value)) } })
            .toString()

    companion object {
        // Written into every bundle; fromJson refuses any file carrying a different number.
        const val FORMAT = 1

        /** Throws when [json] is not a bundle of this format. */
        fun fromJson(json: String): MigrationBundle {
            val root = JSONObject(json)
            require(root.getInt("format") == FORMAT) { "Unknown migration format" }
            val identities = root.getJSONArray("identities")
            val interfaces = root.getJSONArray("interfaces")
            val settings = root.getJSONObject("settings")
            return MigrationBundle(
                databaseVersion = root.getInt("databaseVersion"),
                keysEncrypted = root.getBoolean("keysEncrypted"),
                identities = (0 until identities.length()).map { MigrationIdentity.fromJson(identities.getJSONObject(it)) },
                interfaces =
                    (0 until interfaces.length()).map {
                        val item = interfaces.getJSONObject(it)
                        // Interfaces keep their stored ids, and each of the five fields must be
                        // present or the getter throws a JSONException.
                        InterfaceEntity(item.getLong("id"), item.getString("name"), item.getString("type"), item.getBoolean("enabled"), item.getString("configText"))
                    },
                settings = settings.keys().asSequence().associateWith { untyped(settings.getJSONObject(it)) },
            )
        }

        // Wraps a setting with the simple class name of its runtime type so that untyped can
        // rebuild it. For example, true becomes {type: Boolean, value: true} and 5 gets type
        // Integer. A Set becomes a JSON array tagged set.
        private fun typed(value: Any): JSONObject =
            when (value) {
                is Set<*> -> JSONObject().put("type", "set").put("value", JSONArray(value.toList()))
                else -> JSONObject().put("type", value::class.java.simpleName).put("value", value)
            }

        // Reverses typed. Set elements are read back with getString, so a set always returns as a
        // set of strings. A Float is read as a double and then narrowed. Any type name not listed
        // here throws, so a setting whose class typed wrote under another name cannot be read
        // back.
        private fun untyped(json: JSONObject): Any =
            when (val type = json.getString("type")) {
                "set" -> json.getJSONArray("value").let { array -> (0 until array.length()).map(array::getString).toSet() }
                "Boolean" -> json.getBoolean("value")
                "Integer" -> json.getInt("value")
                "Long" -> json.getLong("value")
                "Float" -> json.getDouble("value").toFloat()
                "Double" -> json.getDouble("value")
                "String" -> json.getString("value")
                else -> throw IllegalArgumentException("Unknown setting type $type")
            }
    }
}

/** One of the user's identities in a bundle; [key] is its private key, as the bundle keeps keys. */
data class MigrationIdentity(
    val identityHash: String,
    val displayName: String,
    val destinationHash: String,
    val key: ByteArray?,
    val isActive: Boolean,
    val createdTimestamp: Long,
) {
    /**
     * A null key is passed to put, which removes the name in org.json, so the field is simply
     * absent from the output.
     */
    fun toJson(): JSONObject =
        JSONObject()
            .put("identityHash", identityHash)
            .put("displayName", displayName)
            .put("destinationHash", destinationHash)
            .put("key", key?.let { Base64.encodeToString(it, Base64.NO_WRAP) })
            .put("isActive", isActive)
            .put("createdTimestamp", createdTimestamp)

    companion object {
        // optString yields an empty string for an absent field, and takeIf turns that into a null
        // key. Any other text is decoded with the same NO_WRAP flag toJson used.
        fun fromJson(json: JSONObject) =
            MigrationIdentity(
                identityHash = json.getString("identityHash"),
                displayName = json.getString("displayName"),
                destinationHash = json.getString("destinationHash"),
                key = json.optString("key").takeIf { it.isNotEmpty() }?.let { Base64.decode(it, Base64.NO_WRAP) },
                isActive = json.getBoolean("isActive"),
                createdTimestamp = json.getLong("createdTimestamp"),
            )
    }
}
