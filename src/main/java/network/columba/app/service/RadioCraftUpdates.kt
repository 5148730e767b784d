/*
 * Checks a remote JSON manifest for a newer build of this app, then downloads, hashes and
 * signature-checks that APK before handing it over for install. check() fetches the manifest
 * through open(), validates it in parseUpdate() and compares its version code with the installed
 * package. download() takes the update found by check(): downloadTo() streams it into a temporary
 * file in the cache directory, verifyPackage() checks it, and it is then moved atomically to a
 * fixed file name. Failures become Error results, except coroutine cancellation, which is
 * rethrown.
 */
package network.columba.app.service

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.SystemClock
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.columba.app.repository.SettingsRepository
import network.columba.app.repository.dataStore
import kotlin.coroutines.coroutineContext
import org.json.JSONObject

class RadioCraftUpdates @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Returns the manifest update only when its versionCode is strictly greater than the installed
     * longVersionCode; an equal or lower code gives UpToDate with the installed versionName, or an
     * empty string if that is null.
     */
    fun check(): AppUpdateResult = try {
        val connection = open("latest.json", "application/json")
        val update = try {
            // One byte past the limit shows whether the manifest is oversized.
            val bytes = connection.inputStream.use { input ->
                input.readNBytes(MAX_MANIFEST_BYTES + 1)
            }
            // A manifest of exactly 8192 bytes passes; 8193 bytes read means it is larger, and the
            // thrown IllegalArgumentException ends as an Error result.
            require(bytes.size <= MAX_MANIFEST_BYTES)
            parseUpdate(JSONObject(bytes.toString(Charsets.UTF_8)))
        } finally {
            connection.disconnect()
        }
        val installed = installedPackage()
        if (update.versionCode > installed.longVersionCode) update
        else AppUpdateResult.UpToDate(installed.versionName.orEmpty())
    } catch (cancelled: CancellationException) {
        throw cancelled
    } catch (error: Exception) {
        Log.w(TAG, "RadioCraft update check failed", error)
        AppUpdateResult.Error("Не удалось проверить обновление на RadioCraft.")
    }

    suspend fun download(
        update: AppUpdateResult.RadioCraftUpdate,
        onProgress: (Long) -> Unit,
    ): AppUpdateResult {
        // Declared outside the try so the finally block can delete a partial file on any failure.
        var temporary: File? = null
        return try {
            val directory = File(context.cacheDir, "app_updates")
            // mkdirs() returns false when the directory cannot be created, so check() throws and
            // the result is Error.
            check(directory.isDirectory || directory.mkdirs())
            temporary = File.createTempFile("update-", ".apk", directory)
            downloadTo(update, temporary, onProgress)
            verifyPackage(update, temporary)
            // A fixed name means each successful download replaces the previous one.
            val target = File(directory, "RNode-Messenger.apk")
            // After the move the temporary path no longer exists, so the delete in finally does
            // nothing on success.
            Files.move(
                temporary.toPath(),
                target.toPath(),
                StandardCopyOption.ATOMIC_MOVE,
                StandardCopyOption.REPLACE_EXISTING,
            )
            AppUpdateResult.ReadyToInstall(target, update)
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (error: Exception) {
            Log.w(TAG, "RadioCraft APK download or verification failed", error)
            AppUpdateResult.Error("Не удалось скачать или проверить APK. Проверьте соединение и попробуйте ещё раз.")
        } finally {
            temporary?.delete()
        }
    }

    /**
     * Hashes each chunk as it is written, so the file needs no second read, and requires the exact
     * size and SHA-256 from the manifest.
     */
    private suspend fun downloadTo(
        update: AppUpdateResult.RadioCraftUpdate,
        destination: File,
        onProgress: (Long) -> Unit,
    ) {
        val connection = open(
            "RNode-Messenger-${update.versionName}.apk",
            "application/vnd.android.package-archive",
        )
        try {
            val digest = MessageDigest.getInstance("SHA-256")
            val buffer = ByteArray(64 * 1024)
            var bytesRead = 0L
            // Starting one interval in the past makes the first chunk report progress at once.
            var lastProgress = SystemClock.elapsedRealtime() - PROGRESS_INTERVAL_MS
            connection.inputStream.use { input ->
                destination.outputStream().buffered().use { fileOutput ->
                    while (true) {
                        // Checked before each read, so cancellation stops the transfer with a
                        // CancellationException that download() rethrows.
                        coroutineContext.ensureActive()
                        val count = input.read(buffer)
                        if (count == -1) break
                        bytesRead += count
                        // Stops as soon as the server sends more than the manifest size, before
                        // the extra bytes are written.
                        check(bytesRead <= update.size)
                        digest.update(buffer, 0, count)
                        fileOutput.write(buffer, 0, count)
                        val now = SystemClock.elapsedRealtime()
                        // Report progress at most once per interval, and always at completion.
                        if (bytesRead == update.size || now - lastProgress >= PROGRESS_INTERVAL_MS) {
                            onProgress(bytesRead)
                            lastProgress = now
                        }
                    }
                }
            }
            // A body shorter than the manifest size fails here.
            check(bytesRead == update.size)
            // Formats each byte as two lowercase hex digits, so byte -1 becomes "ff" and 32 bytes
            // make 64 characters; the manifest hash may use either case.
            val actualDigest = digest.digest().joinToString(separator = "") { byte ->
                "%02x".format(byte)
            }
            check(actualDigest.equals(update.sha256, ignoreCase = true))
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Requires the same package name, a version code and name that match the manifest, a code
     * newer than the installed one, and the same signer set as the installed app.
     */
    private fun verifyPackage(update: AppUpdateResult.RadioCraftUpdate, apk: File) {
        val installed = installedPackage()
        val archive = checkNotNull(context.packageManager.getPackageArchiveInfo(apk.path, SIGNING_FLAGS))
        check(archive.packageName == installed.packageName)
        check(archive.longVersionCode == update.versionCode)
        check(archive.longVersionCode > installed.longVersionCode)
        check(archive.versionName == update.versionName)

        val installedSigners = checkNotNull(installed.signingInfo).apkContentsSigners.toSet()
        val archiveSigners = checkNotNull(archive.signingInfo).apkContentsSigners.toSet()
        // An empty installed set is rejected so that two empty sets cannot count as a match.
        check(installedSigners.isNotEmpty() && archiveSigners == installedSigners)
    }

    private fun installedPackage(): PackageInfo = context.packageManager.getPackageInfo(
        context.packageName,
        SIGNING_FLAGS,
    )

    /**
     * Uses the UPDATE_SERVER_URL preference, or BASE_URL when it is unset, and blocks the calling
     * thread until the first preferences snapshot arrives. Only a 200 response returns a
     * connection, which the caller must disconnect; redirects are not followed, so a 3xx ends in
     * IOException.
     */
    private fun open(path: String, accept: String): HttpURLConnection {
        val baseUrl = runBlocking { context.dataStore.data.first()[SettingsRepository.PreferencesKeys.UPDATE_SERVER_URL] } ?: BASE_URL
        val connection = URL("$baseUrl/$path").openConnection() as HttpURLConnection
        connection.connectTimeout = 15_000
        connection.readTimeout = 30_000
        connection.instanceFollowRedirects = false
        connection.useCaches = false
        connection.setRequestProperty("Accept", accept)
        connection.setRequestProperty("Cache-Control", "no-cache")
        try {
            // Reading responseCode sends the request.
            val code = connection.responseCode
            if (code != HttpURLConnection.HTTP_OK) throw IOException("HTTP $code")
            return connection
        } catch (error: Exception) {
            connection.disconnect()
            throw error
        }
    }

    /**
     * A missing key makes getString or getLong throw JSONException, and a bad value fails
     * require(); check() turns either into Error.
     */
    private fun parseUpdate(json: JSONObject): AppUpdateResult.RadioCraftUpdate {
        require(json.getString("packageName") == context.packageName)
        val versionName = json.getString("versionName")
        val versionCode = json.getLong("versionCode")
        val size = json.getLong("size")
        val sha256 = json.getString("sha256")
        // For example "1.2.3-preview" passes, while "1.2.3" does not.
        require(versionName.matches(VERSION_NAME) && versionCode > 0)
        // Size must be between 1 byte and 512 MiB.
        require(size in 1..MAX_APK_BYTES && sha256.matches(SHA256))
        return AppUpdateResult.RadioCraftUpdate(versionName, versionCode, size, sha256)
    }

    companion object {
        private const val TAG = "RadioCraftUpdates"
        private const val BASE_URL = "https://updates.example/downloads/files/rnode-messenger"
        private const val MAX_MANIFEST_BYTES = 8 * 1024
        private const val MAX_APK_BYTES = 512L * 1024 * 1024
        private const val PROGRESS_INTERVAL_MS = 250L
        const val PACKAGE_NAME = "local.rnode.messenger.preview"
        private val VERSION_NAME = Regex("""\d{1,6}\.\d{1,6}\.\d{1,6}-preview""")
        private val SHA256 = Regex("""[0-9a-fA-F]{64}""")
        /**
         * Without this flag signingInfo is not filled in, and verifyPackage() would fail on
         * checkNotNull.
         */
        private val SIGNING_FLAGS = PackageManager.PackageInfoFlags.of(
            PackageManager.GET_SIGNING_CERTIFICATES.toLong(),
        )
    }
}
