/*
 * Saves values as JSON files in a fixed subdirectory of the app's files directory and reads them
 * back as CacheEntry objects. store serializes any value with Gson, and create parses the stored
 * text as CacheEntry. Both derive the file name by hashing the key, so a key always maps to the
 * same file and a later store overwrites the earlier one.
 */
package com.gartetra.aswgandalf.repository.localdatasource

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.gartetra.aswgandalf.repository.CacheEntry
import com.gartetra.aswgandalf.repository.ModelRepository
import java.io.File
import java.io.FileNotFoundException
import java.math.BigInteger
import java.security.MessageDigest

class FileCacheDataSource(val gson: Gson) : ModelRepository<String> {

  val cacheDirectory = "ASWGandalf/"

  override fun store(context: Context, key: String, value: Any) {
    writeValue(context, key, value)
  }

  override fun create(context: Context, key: String): CacheEntry? {
    return loadResponse(context, key)
  }

  fun loadResponse(context: Context, key: String): CacheEntry? {
    return try {
      val hashKey = hashKey(key)
      val file = File(context.filesDir, cacheDirectory + hashKey)
      if (!file.exists()) {
        // A missing file means nothing is cached, so null is returned instead of an exception.
        return null
      }
      val jsonString = file.readText()
      gson.fromJson(jsonString, CacheEntry::class.java)

    } catch (e: FileNotFoundException) {
      e.printStackTrace()
      null
    } catch (e: JsonParseException) {
      e.printStackTrace()
      null
    }
  }

  // MD5 of the key, as hex, used as the cache file name
  fun hashKey(key: String): String {
    val bytes = MessageDigest.getInstance("MD5").digest(key.toByteArray())
    // Signum 1 keeps the digest positive; toString(16) drops leading zeros, so names can be
    // shorter than 32 characters.
    return BigInteger(1, bytes).toString(16)
  }

  fun writeValue(context: Context, key: String, objectToStore: Any) {
    val jsonString = gson.toJson(objectToStore)
    val file = File(context.filesDir, cacheDirectory + hashKey(key))
    // Creates the cache subdirectory on the first write, since createNewFile fails when the parent
    // is missing.
    file.parentFile?.mkdirs()
    file.createNewFile()
    file.writeText(jsonString)
  }
}
