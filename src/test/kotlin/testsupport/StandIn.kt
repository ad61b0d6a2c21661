package testsupport

import java.security.Security
import standin.StandInServer
import standin.Store

/**
 * Starts the server stand-in (stubs/server) for tests, as NET.md says: on a free loopback port,
 * as this JVM's http and https proxy, with its certificate trusted through
 * javax.net.ssl.trustStore. Network tests call start() and reset() in @Before.
 */
object StandIn {
    private var server: StandInServer? = null

    /** Starts the stand-in once and (again) points this JVM's proxy and trust settings at it; returns its port. */
    @Synchronized
    fun start(): Int {
        readJdkCurves()
        val s = server ?: StandInServer().start().also { server = it }
        val port = s.port.toString()
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", port)
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", port)
        System.setProperty("http.nonProxyHosts", "")
        System.setProperty("javax.net.ssl.trustStore", s.tls.trustStore.absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", s.tls.password)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        return s.port
    }

    // The stand-in's https side runs on the JDK's TLS, which reads its named curves once per JVM
    // through the first security provider; Robolectric puts Conscrypt first, which cannot describe
    // the binary curves (every https request then fails), so they are read with Conscrypt set aside.
    private fun readJdkCurves() {
        val conscrypt = Security.getProviders().withIndex().firstOrNull { it.value.name == "Conscrypt" }
        conscrypt?.let { Security.removeProvider(it.value.name) }
        try {
            runCatching { Class.forName("sun.security.ssl.NamedGroup", true, ClassLoader.getSystemClassLoader()) }
        } finally {
            conscrypt?.let { Security.insertProviderAt(it.value, it.index + 1) }
        }
    }

    /** Puts the store back to its seed and forgets the request log. */
    fun reset() {
        val s = server ?: return
        s.store.reset()
        s.log.clear()
    }

    /** The stand-in's store, for assertions and for test set-up. */
    val store: Store get() = checkNotNull(server) { "StandIn.start() first" }.store

    /** Requests served since the last reset, as "METHOD host/path". */
    val requests: List<String> get() = server?.log.orEmpty()

    /** Lets payments through: all of them, or only the order with this code. */
    fun authorisePayments(orderCode: String? = null) = synchronized(store) {
        if (orderCode == null) store.authoriseAllPayments = true else store.authorisedOrders += orderCode
    }

    /** Moves the stand-in's clock on, e.g. past the life of the tokens it issued. */
    fun advanceClock(seconds: Long) = synchronized(store) { store.clockOffset += seconds * 1000 }
}
