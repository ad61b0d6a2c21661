package testsupport

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.compose.ui.geometry.Rect
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.io.File
import org.robolectric.Shadows.shadowOf

/** Idles the main looper until condition holds, for at most thirty seconds (a loaded machine answers slowly). */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!condition()) {
        shadowOf(Looper.getMainLooper()).idle()
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** The view as it is drawn now. */
fun View.drawn(): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }

/** Whether what is drawn in [box] stands out from itself: its lightest and darkest pixels have a contrast of 4.5 or more. */
fun Bitmap.standsOut(box: Rect): Boolean {
    val luminances = (box.left.toInt() until box.right.toInt()).flatMap { x ->
        (box.top.toInt() until box.bottom.toInt()).map { y -> Color.luminance(getPixel(x, y)) }
    }
    return (luminances.max() + 0.05) / (luminances.min() + 0.05) >= 4.5
}

/** WorkManager keeps its instance in statics, across the tests' apps: lets it go. */
fun forgetWorkManager() {
    listOf("sDelegatedInstance", "sDefaultInstance").forEach { name ->
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}

/**
 * androidx.startup (which runs the libraries' initializers once a process) and the process lifecycle
 * keep their state in statics, across the tests' apps: lets it go, so that the next app's
 * InitializationProvider attaches the process lifecycle to that app, with no activity started and no
 * observer of an earlier app.
 */
fun forgetProcessLifecycle() {
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    val owner = ProcessLifecycleOwner.get()
    mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true, "registry" to LifecycleRegistry(owner))
        .forEach { (name, value) -> ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value) }
}

/**
 * Firebase finds its components through the discovery service's meta-data of the libraries'
 * manifests, which the merged manifest of this build does not carry: registers them from those
 * manifests, but for the components [leaveOut] names.
 */
fun Application.registerFirebaseComponents(leaveOut: (String) -> Boolean = { false }) {
    val metaData = Bundle()
    File("target/aars").listFiles().orEmpty().map { File(it, "AndroidManifest.xml") }.filter { it.isFile }.forEach { manifest ->
        Regex("android:name=\"(com\\.google\\.firebase\\.components:[^\"]+)\"").findAll(manifest.readText())
            .filterNot { leaveOut(it.groupValues[1]) }
            .forEach { metaData.putString(it.groupValues[1], "com.google.firebase.components.ComponentRegistrar") }
    }
    val service = ServiceInfo().apply {
        packageName = this@registerFirebaseComponents.packageName
        name = "com.google.firebase.components.ComponentDiscoveryService"
        this.metaData = metaData
    }
    shadowOf(packageManager).addOrUpdateService(service)
}

/** Starts Firebase for this app (not the first test's) from the project's settings. */
fun Application.startFirebase() {
    FirebaseApp.clearInstancesForTest()
    FirebaseApp.initializeApp(this, FirebaseOptions.fromResource(this)!!)
}
