package testsupport

import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Registered in META-INF/services; Robolectric runs it as it sets up each test, just before it
 * clears the main looper. Compose's AndroidUiDispatcher.Main (on which paging's LazyPagingItems
 * takes the pages) is one per JVM: it posts the run of its queue to the main looper and posts
 * again only once that run has been. A run posted as a test ends (work handed on from another
 * thread) is cleared with the looper, and from then on the dispatcher queues all work and runs
 * none: every later product list stays loading. Marks the run as not posted, so the next
 * dispatch posts it again and it runs what is queued.
 */
class UiDispatcherReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val main = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        if (!main.isInitialized()) return
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val lock = AndroidUiDispatcher::class.java.getDeclaredField("lock").apply { isAccessible = true }.get(dispatcher)
        synchronized(lock) {
            AndroidUiDispatcher::class.java.getDeclaredField("scheduledTrampolineDispatch").apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
    }
}
