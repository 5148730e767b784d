/*
 * Serves one file over HTTP on a port the system chooses. A daemon thread accepts connections and
 * gives each its own daemon thread. That thread skips the request headers and answers GET with the
 * file, or any other method with 405. Closing the server stops the accept loop.
 */
package network.columba.app.service

import java.io.Closeable
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

/** A plain HTTP/1.0 server that answers every GET with [apk], so a device without internet can download the app. */
class ApkDownloadServer(
    private val apk: File,
) : Closeable {
    /**
     * Port 0 asks the system for any free port. Read the chosen one from port.
     */
    private val socket = ServerSocket(0)

    val port: Int get() = socket.localPort

    init {
        thread(isDaemon = true, name = "apk-download-server") {
            while (!socket.isClosed) {
                // Once close() shuts the socket, accept throws, and this loop ends.
                val client = runCatching { socket.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { runCatching { client.use(::answer) } }
            }
        }
    }

    private fun answer(client: Socket) {
        // A client that sends nothing for 10 seconds makes the read throw, and runCatching then
        // drops that connection.
        client.soTimeout = 10_000
        val request = client.getInputStream().bufferedReader()
        val requestLine = request.readLine() ?: return
        // Reading until the blank line consumes the request headers, which are otherwise ignored.
        while (!request.readLine().isNullOrEmpty()) Unit
        val out = client.getOutputStream()
        if (!requestLine.startsWith("GET ")) {
            out.write("HTTP/1.0 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".toByteArray())
            return
        }
        val header =
            "HTTP/1.0 200 OK\r\nContent-Type: application/vnd.android.package-archive\r\n" +
                "Content-Length: ${apk.length()}\r\nContent-Disposition: attachment; filename=\"columba.apk\"\r\n\r\n"
        out.write(header.toByteArray())
        apk.inputStream().use { it.copyTo(out) }
        out.flush()
    }

    override fun close() = socket.close()
}
