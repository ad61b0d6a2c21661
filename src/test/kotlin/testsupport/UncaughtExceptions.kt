package testsupport

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Registered with surefire (pom.xml) before any test runs: the JVM's default handler for an
 * exception no one catches on a background thread prints it, as Android's does before it ends the
 * app. Firebase Crashlytics, which each test's app starts, hands such an exception on to the handler
 * it found when it started, and ends the whole process (System.exit) when it found none: that is
 * every test class left in the fork.
 */
class UncaughtExceptions : RunListener() {
    override fun testRunStarted(description: Description?) {
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            System.err.println("Uncaught in thread ${thread.name}:")
            error.printStackTrace()
        }
    }
}
