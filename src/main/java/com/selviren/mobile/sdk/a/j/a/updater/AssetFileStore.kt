/*
 * Resolves files in the current application's filesDir and writes text to them, one writer at a
 * time.
 */
package com.selviren.mobile.sdk.a.j.a.updater

import com.selviren.mobile.sdk.api.ApplicationHolder
import java.io.File
import java.io.IOException

internal object AssetFileStore {

    /**
     * Returns null when no current application is set.
     */
    fun getFile(fileName: String): File? {
        return ApplicationHolder.currentApplication?.applicationContext?.let {
            File(it.filesDir, fileName)
        }
    }

    @Synchronized
    @Throws(IOException::class)
    fun writeFile(file: File?, content: String): Boolean {
        // A null file returns false, and an IOException from writeText reaches the caller.
        var writeSuccess = false
        file?.also {
            file.writeText(content)
            writeSuccess = true
        }
        return writeSuccess
    }
}
