/*
 * Binds the generic cache-policy repository to GandalfResponse, using a file-backed local source
 * and a Gandalf remote source. It holds the Context itself, so callers pass only a key and a
 * policy.
 */
package com.gartetra.aswgandalf.repository

import android.content.Context
import com.google.gson.Gson
import com.gartetra.aswgandalf.model.GandalfResponse
import com.gartetra.aswgandalf.repository.localdatasource.FileCacheDataSource
import com.gartetra.aswgandalf.repository.model.ResponseWithCache
import com.gartetra.aswgandalf.repository.remotedatasource.GandalfRemoteDataSource

class GandalfCachePolicyRepository(private val context: Context,
                                   gson: Gson,
                                   gandalfLocalDataSource: FileCacheDataSource,
                                   gandalfRemoteDataSource: GandalfRemoteDataSource) : CachePolicyRepository(gandalfLocalDataSource, gandalfRemoteDataSource, gson) {

    /**
     * The returned status tells whether the data came from fresh cache, from the network, or from
     * a fallback after a network failure.
     */
    suspend fun fetchGandalf(key: String, policy: CachePolicy): ResponseWithCache<GandalfResponse> {
        return fetch(context, key, policy, GandalfResponse::class.java)
    }

}
