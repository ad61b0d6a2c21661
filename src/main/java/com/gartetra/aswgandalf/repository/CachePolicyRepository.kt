/*
 * Serves typed responses from a local string cache and a remote API, following a CachePolicy.
 * fetch decides whether a stored entry is fresh enough to return. fetchAndCache calls the remote
 * source, overwrites the cache with the re-serialized body on success, and falls back to the
 * stored entry on failure. Each result is tagged with a ResponseStatus saying where the data came
 * from. Subclasses supply the context and the target class.
 */
package com.gartetra.aswgandalf.repository

import android.content.Context
import com.google.gson.Gson
import com.gartetra.aswgandalf.repository.model.ResponseStatus
import com.gartetra.aswgandalf.repository.model.ResponseWithCache

abstract class CachePolicyRepository(protected val localDataSource: ModelRepository<String>,
                                     protected val remoteDataSource: ApiDataSource,
                                     protected val gson: Gson
) {
    protected suspend fun <T> fetch(context: Context, key: String, policy: CachePolicy, classOf: Class<T>): ResponseWithCache<T> {

        return when (policy.type) {
            CachePolicy.Type.CACHED -> {
                val cacheEntry = localDataSource.create(context, key)
                if (cacheEntry != null) {
                    val now = System.currentTimeMillis()
                    // Example: an entry created at 1000000 with expires 300000 is fresh until
                    // 1300000, and at exactly 1300000 the strict comparison treats it as expired.
                    val expiration = cacheEntry.createdAt + policy.expires
                    if (expiration > now) {
                        val responseAfterParse = cacheEntry.parse(gson, classOf)
                        // A fresh entry that fails to parse is treated like a cache miss and
                        // fetched again.
                        if (!responseAfterParse.isSuccessful) {
                            fetchAndCache(context, key, classOf)
                        } else {
                            ResponseWithCache(responseAfterParse, ResponseStatus.CACHED)
                        }
                    } else {
                        fetchAndCache(context, key, classOf)
                    }
                } else {
                    fetchAndCache(context, key, classOf)
                }
            }
            CachePolicy.Type.REFRESH -> {
                fetchAndCache(context, key, classOf)
            }
        }
    }

    protected suspend fun <T> fetchAndCache(context: Context, key: String, classOf: Class<T>): ResponseWithCache<T> {
        val response = remoteDataSource.fetch(key, classOf)
        return if (response.isSuccessful) {
            // If request successful overwrite cache
            response.body?.let {
                localDataSource.store(context, key,
                        CacheEntry(
                                key,
                                gson.toJson(it)
                        )
                )
            }
            ResponseWithCache(response, ResponseStatus.REMOTE_RESPONSE)
        } else {
            // If request failed try returning last cached version
            val cacheEntry = localDataSource.create(context, key)
            if (cacheEntry != null) {
                val responseAfterParse = cacheEntry.parse(gson, classOf)
                ResponseWithCache(responseAfterParse, ResponseStatus.FAILED_REMOTE_WITH_CACHE)
            } else {
                ResponseWithCache(response, ResponseStatus.FAILED_REMOTE_NO_CACHE)
            }
        }
    }

}
