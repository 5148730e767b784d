package network.columba.app.migration

import android.net.Uri
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.columba.app.telemetry.MemoryDiagnosticOperation
import network.columba.app.telemetry.MemoryDiagnostics
import java.io.File

/**
 * Import data from migration bundle with progress reporting.
 *
 * @param onProgress Progress callback (0.0 to 1.0)
 * @param cachedZipFile Pre-staged ZIP file to read instead of the URI
 * @param password Optional password used to read the bundle
 * @return ImportResult of the import
 */
suspend fun MigrationImporter.importData(
    uri: Uri,
    password: String? = null,
    importPassword: CharArray? = null,
    onProgress: (Float) -> Unit,
    cachedZipFile: File? = null,
): ImportResult =
    withContext(Dispatchers.IO) {
        val importOperationId = MemoryDiagnostics.operationStarted(MemoryDiagnosticOperation.IMPORT)
        try {
            Log.i("MigrationImporter", "Starting migration import...")
            onProgress(0.05f)

            // Read and extract the migration bundle; only a file extracted from the URI is temporary
            val bundleWithFile =
                when {
                    // The cached ZIP is used only if it still exists on disk; otherwise this falls
                    // back to reading the URI. The password is passed only on the URI path.
                    cachedZipFile != null && cachedZipFile.exists() -> {
                        val streamed =
                            streamBundleFromZipFile(cachedZipFile)
                                ?: return@withContext ImportResult.Error("Failed to read migration file")
                        Triple(streamed.first, streamed.second, false)
                    }
                    else -> {
                        val extracted =
                            readMigrationBundle(uri, password)
                                ?: return@withContext ImportResult.Error("Failed to read migration file")
                        Triple(extracted.first, extracted.second, true)
                    }
                }

            // The third value marks whether the extracted file is ours to delete. A
            // caller-supplied cached ZIP is never deleted here.
            val (bundle, tempDbFile, isTempFile) = bundleWithFile

            try {
                return@withContext importDataInternal(bundle, tempDbFile, onProgress, importPassword)
            } finally {
                // This runs whether the internal import returns or throws, so an extracted temp
                // file does not outlive the import.
                if (isTempFile) {
                    tempDbFile.delete()
                }
            }
        } finally {
            // This also runs on the early Error returns above, so every operationStarted call is
            // matched by operationFinished.
            MemoryDiagnostics.operationFinished(MemoryDiagnosticOperation.IMPORT, importOperationId)
        }
    }
