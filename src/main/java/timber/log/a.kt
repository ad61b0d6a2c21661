/*
 * Defines an abstract logger with six logging methods and a per-thread tag, and a companion that
 * is itself such a logger and passes each call on to the loggers in its volatile array c. Each
 * forEach reads c once and walks that array.
 */
package timber.log

abstract class a {
    abstract class b {
        @get:JvmName("e")
        val a = ThreadLocal<String>()

        abstract fun a(message: String?, vararg args: Any?)

        abstract fun b(message: String?, vararg args: Any?)

        abstract fun c(t: Throwable?)

        abstract fun d(t: Throwable?, message: String?, vararg args: Any?)

        abstract fun f(message: String?, vararg args: Any?)

        abstract fun g(message: String?, vararg args: Any?)
    }

    // Forwards every call to each of the currently planted trees.
    companion object a_2 : b() {

        override fun a(message: String?, vararg args: Any?) {
            // The spread operator passes the elements on as varargs; without it the whole array
            // would arrive as one argument.
            c.forEach { it.a(message, *args) }
        }

        override fun b(message: String?, vararg args: Any?) {
            c.forEach { it.b(message, *args) }
        }

        override fun c(t: Throwable?) {
            c.forEach { it.c(t) }
        }

        override fun d(t: Throwable?, message: String?, vararg args: Any?) {
            c.forEach { it.d(t, message, *args) }
        }

        override fun f(message: String?, vararg args: Any?) {
            c.forEach { it.f(message, *args) }
        }

        override fun g(message: String?, vararg args: Any?) {
            c.forEach { it.g(message, *args) }
        }

        // Sets the tag for the next call on every planted tree.
        fun h(tag: String): b {
            c.forEach { it.a.set(tag) }
            // Returns the companion, not a tree, so a chained log call goes out to every tree.
            return this
        }

        private val b = ArrayList<b>()

        @Volatile
        private var c = emptyArray<b>()
    }
}
