/*
 * Restores the app's data from a migration ZIP. readMigrationBundle copies the chosen file to a
 * temporary ZIP, first decrypting it with a password when it lacks the ZIP signature, and
 * streamBundleFromZipFile reads the JSON bundle from it. importDataInternal then decrypts the
 * identity keys and checks the database version. Only after that does it wipe and refill the main
 * database from the ZIP's SQLite snapshot in one transaction, then the interface table, then the
 * settings. The temporary ZIP handed out by the readers belongs to the caller; the extracted
 * snapshot is deleted by the import itself.
 */
package network.columba.app.migration

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.zip.ZipFile
import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.data.crypto.IdentityKeyEncryptor
import network.columba.app.data.database.InterfaceDatabase
import network.columba.app.data.db.ColumbaDatabase
import network.columba.app.data.db.entity.LocalIdentityEntity
import network.columba.app.repository.SettingsRepository
import network.columba.app.service.PropagationNodeManager

/**
 * Reads a migration file made by [MigrationExporter] and puts its data in place of the app's:
 * the database rows (identities come from the bundle with their keys put under this device's
 * key), the interfaces and the settings. See [importData].
 */
@Singleton
class MigrationImporter
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
        private val columbaDatabase: ColumbaDatabase,
        private val interfaceDatabase: InterfaceDatabase,
        private val settingsRepository: SettingsRepository,
        propagationNodeManager: PropagationNodeManager,
        private val identityKeyEncryptor: IdentityKeyEncryptor,
    ) {
        /** The bundle of the migration ZIP [zipFile], with that file; null when it is no migration file. */
        fun streamBundleFromZipFile(zipFile: File): Pair<MigrationBundle, File>? =
            try {
                // The database entry is only checked for presence here and is read later by
                // importDataInternal. A missing entry makes requireNotNull throw into the catch
                // below.
                ZipFile(zipFile).use { zip ->
                    requireNotNull(zip.getEntry(MigrationExporter.DATABASE_ENTRY)) { "No database" }
                    // The bundle entry is read whole into memory before parsing.
                    val json = zip.getInputStream(requireNotNull(zip.getEntry(MigrationExporter.BUNDLE_ENTRY)) { "No bundle" }).use { it.readBytes() }
                    MigrationBundle.fromJson(String(json)) to zipFile
                }
            } catch (e: Exception) {
                // Any failure, from an unreadable ZIP to bad bundle JSON, ends as null rather than
                // an exception.
                Log.e(TAG, "Not a migration file", e)
                null
            }

        /**
         * Copies the migration file at [uri] to a temporary ZIP, decrypted with [password] when it
         * is encrypted; gives its bundle and that file (the caller deletes it), or null when the
         * file can't be read, is no migration file or the password does not open it.
         */
        fun readMigrationBundle(
            uri: Uri,
            password: String?,
        ): Pair<MigrationBundle, File>? {
            // The temporary ZIP lives in the cache folder. Every path that returns null deletes
            // it; on success it passes to the caller.
            val temp = File.createTempFile("import", ".zip", context.cacheDir)
            try {
                // A null stream from the content resolver gives null.
                val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return null.also { temp.delete() }
                // Bytes with the ZIP signature are used as they are. Anything else is taken as
                // password-encrypted, and with no password the call gives null without trying to
                // decrypt.
                val zip = if (bytes.isZip()) bytes else identityKeyEncryptor.decryptWithPassword(bytes, (password ?: return null.also { temp.delete() }).toCharArray())
                temp.writeBytes(zip)
            } catch (e: Exception) {
                Log.e(TAG, "Cannot read migration file", e)
                temp.delete()
                return null
            }
            // A decrypted file that turns out not to be a migration ZIP is deleted as well.
            return streamBundleFromZipFile(temp) ?: null.also { temp.delete() }
        }

        /**
         * Puts the data of [bundle] and the database in [zipFile] in place of the app's, reporting
         * progress from 0.1 to 1. Encrypted keys need [importPassword]; nothing is changed when it
         * does not open them or the snapshot's schema differs from the app's.
         */
        suspend fun importDataInternal(
            bundle: MigrationBundle,
            zipFile: File,
            onProgress: (Float) -> Unit,
            importPassword: CharArray?,
        ): ImportResult {
            // All keys are decrypted before anything is written, so a missing or wrong password
            // leaves the app's data untouched. An identity without a key gives null in the same
            // position, so this list stays aligned with bundle.identities.
            val keys =
                try {
                    bundle.identities.map { identity ->
                        identity.key?.let { if (bundle.keysEncrypted) identityKeyEncryptor.decryptWithPassword(it, requireNotNull(importPassword)) else it }
                    }
                } catch (e: Exception) {
                    // With encrypted keys, a null password fails in requireNotNull and lands here
                    // too, which is why the message depends on whether a password was given.
                    return ImportResult.Error(if (importPassword == null) "Password required" else "Wrong password")
                }
            val live = columbaDatabase.openHelper.writableDatabase
            // The snapshot's rows are copied column by column, so its version must equal the live
            // database's. For example, a bundle of version 5 is refused by an app at version 6
            // before any change.
            if (bundle.databaseVersion != live.version) return ImportResult.Error("Unsupported database version ${bundle.databaseVersion}")
            onProgress(0.1f)

            // The database entry is copied out to a file because SQLiteDatabase opens a path, not
            // a stream.
            val snapshot = File.createTempFile("import", ".db", context.cacheDir)
            try {
                ZipFile(zipFile).use { zip ->
                    zip.getInputStream(zip.getEntry(MigrationExporter.DATABASE_ENTRY)).use { input -> snapshot.outputStream().use { input.copyTo(it) } }
                }
                onProgress(0.3f)
                // Everything in this transaction commits together or not at all; an exception
                // rolls back the deletes too.
                SQLiteDatabase.openDatabase(snapshot.path, null, SQLiteDatabase.OPEN_READONLY).use { source ->
                    columbaDatabase.runInTransaction {
                        // Rows go in any order; the foreign keys are checked at the commit.
                        live.execSQL("PRAGMA defer_foreign_keys = ON")
                        // Only the tables the snapshot has are cleared and refilled.
                        // local_identities counts as bookkeeping for tablesOf, so it is cleared
                        // explicitly and filled from the bundle rather than the snapshot.
                        val tables = tablesOf(source)
                        (tables + "local_identities").forEach { live.delete(it, null, null) }
                        // Each key is stored again under this device's key. An identity without
                        // one is stored with no key data and encryption version 0.
                        bundle.identities.zip(keys).forEach { (identity, key) ->
                            val encrypted = key?.let(identityKeyEncryptor::encryptWithDeviceKey)
                            live.insert(
                                "local_identities",
                                SQLiteDatabase.CONFLICT_REPLACE,
                                ContentValues().apply {
                                    put("identityHash", identity.identityHash)
                                    put("displayName", identity.displayName)
                                    put("destinationHash", identity.destinationHash)
                                    // The bundle carries no identity file path, so it is stored
                                    // empty.
                                    put("filePath", "")
                                    put("encryptedKeyData", encrypted)
                                    put("keyEncryptionVersion", if (encrypted != null) IdentityKeyEncryptor.VERSION_DEVICE_KEY else 0)
                                    put("createdTimestamp", identity.createdTimestamp)
                                    // The last-used time is reset to the moment of import.
                                    put("lastUsedTimestamp", System.currentTimeMillis())
                                    put("isActive", identity.isActive)
                                },
                            )
                        }
                        // CONFLICT_REPLACE overwrites any row that has the same key.
                        tables.forEach { table ->
                            source.query(table, null, null, null, null, null, null).use { rows ->
                                while (rows.moveToNext()) live.insert(table, SQLiteDatabase.CONFLICT_REPLACE, rows.toContentValues())
                            }
                        }
                    }
                }
                onProgress(0.7f)
                // Interfaces are replaced in their own transaction, so a failure here comes after
                // the main database has already been committed.
                interfaceDatabase.runInTransaction {
                    val interfaces = interfaceDatabase.openHelper.writableDatabase
                    interfaces.delete("interfaces", null, null)
                    bundle.interfaces.forEach {
                        interfaces.insert(
                            "interfaces",
                            SQLiteDatabase.CONFLICT_REPLACE,
                            ContentValues().apply {
                                put("id", it.id)
                                put("name", it.name)
                                put("type", it.type)
                                put("enabled", it.enabled)
                                put("configText", it.configText)
                            },
                        )
                    }
                }
                onProgress(0.85f)
                // The bundle's settings replace the current ones outright rather than being
                // merged.
                settingsRepository.replaceAllSettings(bundle.settings)
                // The writes went through the raw SQLite handle, so Room is asked to recheck its
                // tables and its observers re-read the new rows.
                columbaDatabase.invalidationTracker.refreshAsync()
                interfaceDatabase.invalidationTracker.refreshAsync()
                onProgress(1f)
                Log.i(TAG, "Imported ${bundle.identities.size} identities and ${bundle.interfaces.size} interfaces")
                return ImportResult.Success(bundle.identities.size, bundle.interfaces.size)
            } catch (e: Exception) {
                Log.e(TAG, "Import failed", e)
                return ImportResult.Error(e.message ?: "Import failed")
            } finally {
                // Only the extracted snapshot is removed; zipFile stays with the caller.
                snapshot.delete()
            }
        }

        /** The data tables of [database]: its own tables, less Room's and SQLite's bookkeeping. */
        private fun tablesOf(database: SQLiteDatabase): List<String> =
            database
                .rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)
                .use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }
                .filterNot { it in BOOKKEEPING_TABLES || it.startsWith("sqlite_") }

        // Copies the current row with each column's SQLite storage type, so integers, reals and
        // blobs are written back as that type rather than as text.
        private fun Cursor.toContentValues() =
            ContentValues().also { values ->
                for (i in 0 until columnCount) {
                    when (getType(i)) {
                        Cursor.FIELD_TYPE_NULL -> values.putNull(getColumnName(i))
                        Cursor.FIELD_TYPE_INTEGER -> values.put(getColumnName(i), getLong(i))
                        Cursor.FIELD_TYPE_FLOAT -> values.put(getColumnName(i), getDouble(i))
                        Cursor.FIELD_TYPE_BLOB -> values.put(getColumnName(i), getBlob(i))
                        else -> values.put(getColumnName(i), getString(i))
                    }
                }
            }

        // Only the first two bytes are checked, the PK signature every ZIP starts with. Anything
        // shorter than four bytes never counts as a ZIP.
        private fun ByteArray.isZip() = size >= 4 && this[0] == 'P'.code.toByte() && this[1] == 'K'.code.toByte()

        private companion object {
            const val TAG = "MigrationImporter"
            // These tables are left out of the row copy: Android's and Room's own metadata, plus
            // local_identities, which importDataInternal fills from the bundle.
            val BOOKKEEPING_TABLES = setOf("android_metadata", "room_master_table", "room_table_modification_log", "local_identities")
        }
    }
