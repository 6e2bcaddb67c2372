// The HTTP plumbing shared by the stand-in servers (Vault, YouTrack, TestRail), written for this
// project's tests and local runs: a JDK HttpServer on host:port that hands every request, on a daemon
// thread, to the stand-in's handle; the sending of an answer's body; and the command line's options and
// wait of a stand-in started on its own.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * A stand-in server: [start] listens on [host]:[port] (0 = any free port) and passes each request to
 * [handle], on a daemon thread named [threadName].
 */
abstract class StandInServer(
    private val port: Int,
    protected val host: String,
    private val threadName: String,
) : AutoCloseable {
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** Actual port after [start]. */
    @Volatile
    var actualPort: Int = -1
        private set

    /** Base url, e.g. http://127.0.0.1:8112 */
    val url: String get() = "http://$host:$actualPort"

    protected abstract fun handle(ex: HttpExchange)

    /** Starts listening; returns the actual port. */
    fun start(): Int {
        check(server == null) { "already started" }
        val httpServer = HttpServer.create(InetSocketAddress(host, port), 0)
        httpServer.createContext("/") { ex -> handle(ex) }
        val threadPool = Executors.newCachedThreadPool { r -> Thread(r, threadName).apply { isDaemon = true } }
        httpServer.executor = threadPool
        httpServer.start()
        server = httpServer
        executor = threadPool
        actualPort = httpServer.address.port
        return actualPort
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    override fun close() = stop()

    /** Answers [status] with [bytes] as the body; a HEAD request gets the headers only. */
    protected fun sendBytes(ex: HttpExchange, status: Int, bytes: ByteArray) {
        if (ex.requestMethod.equals("HEAD", ignoreCase = true)) {
            ex.sendResponseHeaders(status, -1)
            return
        }
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }
}

/** [text] percent-encoded for a URL path or a `filename*` header (a space is %20). */
fun percentEncoded(text: String): String = URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20")

/** The `--name=value` options of a command line, by name. */
fun namedOptions(args: Array<String>): Map<String, String> =
    args.filter { it.startsWith("--") && it.contains('=') }
        .associate { it.removePrefix("--").substringBefore('=') to it.substringAfter('=') }

/** Keeps a started stand-in running until the process is stopped (Ctrl-C). */
fun runUntilStopped(server: StandInServer) {
    val stopped = CountDownLatch(1)
    Runtime.getRuntime().addShutdownHook(Thread { server.stop(); stopped.countDown() })
    stopped.await()
}
