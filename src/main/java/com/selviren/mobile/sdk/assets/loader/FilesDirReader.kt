package com.selviren.mobile.sdk.assets.loader

import com.selviren.mobile.sdk.api.ApplicationHolder
import java.io.File

/** Reader for files in the app's files directory. */
internal object FilesDirReader {
    /**
     * Find file in the app's files directory.
     * @param fileName A [String] that contain name of file.
     * @return a nullable [File].
     */
    fun findFile(fileName: String): File? {
        // With no registered application there is no files directory, so this returns null, as for
        // a missing file.
        val context = ApplicationHolder.getCurrentApplication()?.applicationContext ?: return null
        val file = File(context.filesDir, fileName)
        // A missing file gives null instead of letting the read throw.
        return if (file.exists()) file else null
    }

    /**
     * Read text from file.
     * @param file A [File] to read from.
     * @return A [String]
     */
    @Synchronized
    fun readText(file: File): String = file.readText()
}
