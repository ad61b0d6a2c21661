/*
 * Stands in for the app's servers (see StandInServer.kt): the TLS side. A self-signed certificate
 * for every literal https host the services name (plus *.shop.test) is made with the JDK's keytool
 * into target/standin, with a trust store holding it, which tests name as javax.net.ssl.trustStore.
 */
package standin

import java.io.File
import java.io.FileInputStream
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class Tls(hosts: Collection<String>, dir: File = File(System.getProperty("standin.dir") ?: "target/standin")) {
    val names = (hosts + "*.shop.test").map { it.lowercase() }.distinct().sorted()
    private val base = File(dir, "standin-" + Integer.toHexString(names.joinToString(",").hashCode()))
    val keyStore = File("$base.p12")
    val trustStore = File("$base-trust.p12")
    val password = "standin"

    init {
        if (!keyStore.isFile || !trustStore.isFile) make()
    }

    private fun make() {
        keyStore.parentFile.mkdirs()
        keyStore.delete(); trustStore.delete()
        val cert = File("$base.cer")
        keytool("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
            "-dname", "CN=standin", "-ext", "SAN=" + names.joinToString(",") { "dns:$it" },
            "-keystore", keyStore.path, "-storetype", "PKCS12", "-storepass", password, "-keypass", password)
        keytool("-exportcert", "-alias", "standin", "-keystore", keyStore.path, "-storepass", password, "-file", cert.path)
        keytool("-importcert", "-noprompt", "-alias", "standin", "-file", cert.path,
            "-keystore", trustStore.path, "-storetype", "PKCS12", "-storepass", password)
    }

    private fun keytool(vararg args: String) {
        val exe = File(System.getProperty("java.home"), "bin/keytool").takeIf { it.exists() }?.path ?: "keytool"
        val p = ProcessBuilder(listOf(exe) + args).redirectErrorStream(true).start()
        val out = p.inputStream.bufferedReader().readText()
        check(p.waitFor() == 0) { "keytool failed: $out" }
    }

    /**
     * The server side context, from the first provider that serves TLS: under Robolectric that is
     * Conscrypt, and the JDK's own TLS must then stay untouched (its EC set-up fails for good once
     * Conscrypt answers first).
     */
    val context: SSLContext by lazy {
        val ks = KeyStore.getInstance("PKCS12").apply { FileInputStream(keyStore).use { load(it, password.toCharArray()) } }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(ks, password.toCharArray()) }
        SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
    }
}
