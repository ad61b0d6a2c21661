/*
 * Stands in for the app's servers, which cannot be had here: the commerce API and its OAuth
 * server, the remote configuration, the CMS home page and, one file per area, the outside
 * services the app calls. It is one small HTTP/1.1 server on this machine's loopback (a free
 * port), reached as the JVM's http and https proxy (NET.md):
 * - plain http arrives in absolute form (GET http://api.shop.test/occ/v2/shop/products/P100);
 * - https arrives as CONNECT host:443 and is answered with TLS for the literal hosts the
 *   services name (certificate made by keytool into target/standin, see Tls.kt);
 * - `*.shop.test` hosts are dispatched by path, literal hosts by host and path; anything else 404.
 * All state lives in one in-memory Store seeded from seed.json in this folder (Store.kt) and
 * goes back to the seed on reset. The Insider SDK stand-in's recommendations, asked in this JVM,
 * come from it too: the Store sets their source on each reset (Recommendations.kt).
 *
 * Settings the app's config.json and the remote configuration must carry (hosts are made up;
 * any `*.shop.test` host reaches the same paths):
 *   ApiBaseUrl               http://api.shop.test/
 *   ApiVersion               occ/v2
 *   BaseSiteId               shop
 *     -> commerce API        http://api.shop.test/occ/v2/shop/<path>
 *     -> OAuth token         http://api.shop.test/authorizationserver/oauth/token
 *   ClientIdKey/ClientSecret any non-blank values (not checked beyond that)
 *   VersionConfigurationURL  http://config.shop.test/mobile/version.json
 *   ConfigurationURL         http://config.shop.test/mobile/config/{config-version-name}.json
 *   HomeUrl                  http://cms.shop.test/cms/pages/home
 *   CategoriesUrl            http://cms.shop.test/cms/navigation (served in the remote configuration)
 *   ExperianBaseUrl          http://experian.shop.test/ (address lookup, see Experian.kt)
 * Registered users of the seed: jane@shop.test / Secret123! and tom@shop.test / Secret123!.
 *
 * Adding a service area: write one file with `object X : ServiceArea` that registers its routes
 * (with `host = "api.example.com"` for literal hosts) and keeps its state through
 * `store.state("x") { ... }`, then name it in SERVICES below.
 *
 * Start by hand (prints its port and the JVM settings that point an app at it):
 *   mvn -B -q test-compile
 *   mvn -B -q org.apache.maven.plugins:maven-dependency-plugin:3.8.1:build-classpath -Dmdep.outputFile=target/standin.cp
 *   java -cp target/test-classes:target/classes:$(cat target/standin.cp) standin.StandInServerKt [port]
 * Tests start it through testsupport.StandIn (start(), reset(), store, requests, authorisePayments()).
 */
package standin

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.net.ssl.SSLSocket

/** One service area: registers its routes on the stand-in. */
interface ServiceArea {
    fun register(r: Routes)
}

/** Every service area the stand-in serves. */
val SERVICES: List<ServiceArea> = listOf(
    OAuthServer,
    RemoteConfig,
    Catalog,
    Carts,
    Orders,
    Accounts,
    Attribution,
    Taggstar,
    Feelter,
    BrandPages,
    FragranceFinder,
    PowerReviews,
    Experian,
    SocialWall,
    StorePlus,
    Swogo,
    MentionMe,
)

class StandInServer(val store: Store = Store()) {
    val routes = Routes(store).also { r -> SERVICES.forEach { it.register(r) } }
    val tls: Tls by lazy { Tls(routes.hosts) }
    /** Every request served, as "METHOD host/path". */
    val log: MutableList<String> = CopyOnWriteArrayList()
    private var server: ServerSocket? = null
    private val pool = Executors.newCachedThreadPool { Thread(it, "standin").apply { isDaemon = true } }

    val port: Int get() = server!!.localPort

    fun start(port: Int = 0): StandInServer {
        tls.context
        val s = ServerSocket()
        s.reuseAddress = true
        s.bind(InetSocketAddress(InetAddress.getLoopbackAddress(), port))
        server = s
        pool.execute {
            while (!s.isClosed) {
                val c = try { s.accept() } catch (e: IOException) { break }
                pool.execute { serve(c) }
            }
        }
        return this
    }

    fun stop() {
        server?.close()
        pool.shutdownNow()
    }

    private fun serve(socket: Socket) {
        var closeable: Socket = socket
        try {
            var input: InputStream = BufferedInputStream(socket.getInputStream())
            var output: OutputStream = BufferedOutputStream(socket.getOutputStream())
            var tunnelHost: String? = null
            while (true) {
                val line = readLine(input) ?: return
                if (line.isEmpty()) continue
                val parts = line.split(' ')
                val method = parts[0]
                val target = parts.getOrElse(1) { "/" }
                val headers = readHeaders(input)
                if (method == "CONNECT") {
                    val host = target.substringBeforeLast(':').lowercase()
                    if (!host.endsWith(".shop.test") && host !in routes.hosts) {
                        log += "CONNECT $host"
                        write(output, Response.json(404, obj("error" to "unknown host $host")), false)
                        return
                    }
                    output.write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
                    output.flush()
                    val ssl = tls.context.socketFactory.createSocket(socket, host, socket.port, true) as SSLSocket
                    ssl.useClientMode = false
                    ssl.startHandshake()
                    closeable = ssl
                    input = BufferedInputStream(ssl.inputStream)
                    output = BufferedOutputStream(ssl.outputStream)
                    tunnelHost = host
                    continue
                }
                val body = readBody(input, headers)
                val host: String
                val pathAndQuery: String
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    val rest = target.substringAfter("://")
                    host = rest.substringBefore('/').substringBefore('?').substringBeforeLast(':')
                    pathAndQuery = rest.substring(host.length).dropWhile { it != '/' && it != '?' }.ifEmpty { "/" }
                } else {
                    host = tunnelHost ?: headers["host"]?.substringBeforeLast(':') ?: "localhost"
                    pathAndQuery = target
                }
                val req = Request(method, host.lowercase(), pathAndQuery.substringBefore('?'),
                    parseQuery(pathAndQuery.substringAfter('?', "")), headers, body)
                log += "$method ${req.host}${req.path}"
                val resp = try {
                    routes.dispatch(req)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Response.json(500, obj("errors" to listOf(obj("type" to "ServerError", "message" to e.toString()))))
                }
                write(output, resp, method == "HEAD")
                if (headers["connection"].equals("close", ignoreCase = true)) return
            }
        } catch (e: IOException) {
            // client went away
        } finally {
            try { closeable.close() } catch (e: IOException) { }
        }
    }

    private fun write(out: OutputStream, resp: Response, head: Boolean) {
        val reason = REASONS[resp.status] ?: "Status"
        val header = "HTTP/1.1 ${resp.status} $reason\r\nContent-Type: ${resp.contentType}\r\n" +
            "Content-Length: ${resp.body.size}\r\nConnection: keep-alive\r\n\r\n"
        out.write(header.toByteArray(Charsets.ISO_8859_1))
        if (!head) out.write(resp.body)
        out.flush()
    }

    private fun readLine(input: InputStream): String? {
        val buf = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0) return if (buf.size() == 0) null else buf.toString(Charsets.ISO_8859_1)
            if (b == '\n'.code) return buf.toString(Charsets.ISO_8859_1).trimEnd('\r')
            buf.write(b)
        }
    }

    private fun readHeaders(input: InputStream): Map<String, String> {
        val headers = linkedMapOf<String, String>()
        while (true) {
            val line = readLine(input) ?: break
            if (line.isEmpty()) break
            val i = line.indexOf(':')
            if (i > 0) headers[line.substring(0, i).trim().lowercase()] = line.substring(i + 1).trim()
        }
        return headers
    }

    private fun readBody(input: InputStream, headers: Map<String, String>): ByteArray {
        if (headers["transfer-encoding"].equals("chunked", ignoreCase = true)) {
            val out = ByteArrayOutputStream()
            while (true) {
                val size = (readLine(input) ?: break).substringBefore(';').trim().toInt(16)
                if (size == 0) { readHeaders(input); break }
                out.write(input.readNBytes(size))
                readLine(input)
            }
            return out.toByteArray()
        }
        val length = headers["content-length"]?.toIntOrNull() ?: 0
        return input.readNBytes(length)
    }

    companion object {
        private val REASONS = mapOf(200 to "OK", 201 to "Created", 202 to "Accepted", 204 to "No Content",
            400 to "Bad Request", 401 to "Unauthorized", 403 to "Forbidden", 404 to "Not Found",
            405 to "Method Not Allowed", 409 to "Conflict", 500 to "Server Error")
    }
}

fun main(args: Array<String>) {
    val server = StandInServer().start(args.firstOrNull()?.toInt() ?: 0)
    println("stand-in listening on 127.0.0.1:${server.port}")
    println("JVM settings for the app: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=${server.port} " +
        "-Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=${server.port} -Dhttp.nonProxyHosts= " +
        "-Djavax.net.ssl.trustStore=${server.tls.trustStore.absolutePath} -Djavax.net.ssl.trustStorePassword=${server.tls.password}")
    Thread.currentThread().join()
}
