/*
 * Builds the migration file in steps. It copies the live database to a temp file with VACUUM INTO
 * and strips the local_identities rows from the copy. It gathers the identities with their keys
 * (encrypted when a password is given), the interfaces and all settings into a bundle. It zips the
 * bundle and then the database in memory, encrypts the whole ZIP when there is a password, and
 * writes the result to the Uri. Any exception ends as a failed Result, and the temp file is
 * removed in every case.
 */
package network.columba.app.migration

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import network.columba.app.data.crypto.IdentityKeyEncryptor
import network.columba.app.data.crypto.IdentityKeyProvider
import network.columba.app.data.database.InterfaceDatabase
import network.columba.app.data.db.ColumbaDatabase
import network.columba.app.repository.SettingsRepository

/**
 * Writes the app's data to a migration file: a ZIP of the database snapshot ([DATABASE_ENTRY],
 * without the identities' rows) and the [MigrationBundle] ([BUNDLE_ENTRY]). With a password the
 * identities' keys and then the whole file are encrypted with it.
 */
@Singleton
class MigrationExporter
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
        private val columbaDatabase: ColumbaDatabase,
        private val interfaceDatabase: InterfaceDatabase,
        private val settingsRepository: SettingsRepository,
        private val identityKeyEncryptor: IdentityKeyEncryptor,
        private val identityKeyProvider: IdentityKeyProvider,
    ) {
        /** Writes the migration file to [uri]; a failure is returned, not thrown. */
        suspend fun exportData(
            uri: Uri,
            password: CharArray?,
        ): Result<Unit> =
            withContext(Dispatchers.IO) {
                val snapshot = File.createTempFile("migration", ".db", context.cacheDir)
                try {
                    // Only the unique name is kept; VACUUM INTO then writes the copy to that path.
                    snapshot.delete()
                    val live = columbaDatabase.openHelper.writableDatabase
                    // VACUUM INTO writes a consistent copy of the live database while it stays
                    // open.
                    live.execSQL("VACUUM INTO ?", arrayOf(snapshot.path))
                    SQLiteDatabase.openDatabase(snapshot.path, null, SQLiteDatabase.OPEN_READWRITE).use {
                        // Identity rows are dropped from the copy; the identities travel in the
                        // bundle instead, where their keys can be encrypted.
                        it.delete("local_identities", null, null)
                    }
                    val identities =
                        columbaDatabase.localIdentityDao().getAllIdentities().first().map { identity ->
                            val key = identityKeyProvider.getDecryptedKey(identity.identityHash)
                            MigrationIdentity(
                                identityHash = identity.identityHash,
                                displayName = identity.displayName,
                                destinationHash = identity.destinationHash,
                                key = if (password != null) key?.let { identityKeyEncryptor.encryptWithPassword(it, password) } else key,
                                isActive = identity.isActive,
                                createdTimestamp = identity.createdTimestamp,
                            )
                        }
                    // live.version is the schema version of the database at the time the snapshot
                    // was taken.
                    val bundle =
                        MigrationBundle(
                            databaseVersion = live.version,
                            keysEncrypted = password != null,
                            identities = identities,
                            interfaces = interfaceDatabase.interfaceDao().getAllInterfaces().first(),
                            settings = settingsRepository.allSettings(),
                        )
                    // The ZIP is built fully in memory, bundle first and then the database copy.
                    // use() closes the stream, which finishes the archive before its bytes are
                    // taken.
                    val zip = ByteArrayOutputStream()
                    ZipOutputStream(zip).use { out ->
                        out.putNextEntry(ZipEntry(BUNDLE_ENTRY))
                        out.write(bundle.toJson().toByteArray())
                        out.putNextEntry(ZipEntry(DATABASE_ENTRY))
                        snapshot.inputStream().use { it.copyTo(out) }
                    }
                    val bytes = if (password != null) identityKeyEncryptor.encryptWithPassword(zip.toByteArray(), password) else zip.toByteArray()
                    // A null stream from the resolver becomes an exception, which is reported as a
                    // failure like any other.
                    val output = context.contentResolver.openOutputStream(uri) ?: error("Cannot write $uri")
                    output.use { it.write(bytes) }
                    Log.i(TAG, "Exported ${identities.size} identities and ${bundle.interfaces.size} interfaces")
                    Result.success(Unit)
                } catch (e: Exception) {
                    Log.e(TAG, "Export failed", e)
                    Result.failure(e)
                } finally {
                    // Runs on both success and failure, so the database copy never stays in the
                    // cache.
                    snapshot.delete()
                }
            }

        companion object {
            const val BUNDLE_ENTRY = "bundle.json"
            const val DATABASE_ENTRY = "database.db"
            private const val TAG = "MigrationExporter"
        }
    }
