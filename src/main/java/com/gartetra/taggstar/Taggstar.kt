/*
 * Holds one process-wide Taggstar setup and builds the call chain TaggstarApi →
 * TaggstarRemoteDataSource → TaggstarRemoteRepository → TaggstarInteractor from a
 * TaggstarConfiguration. taggstarInteractor stays null until setConfiguration has run, and each
 * later call replaces every stored value and rebuilds the whole chain.
 */
package com.gartetra.taggstar

import androidx.annotation.Keep
import com.gartetra.taggstar.configuration.TaggstarConfiguration
import com.gartetra.taggstar.datasource.TaggstarRemoteDataSource
import com.gartetra.taggstar.interactor.TaggstarInteractor
import com.gartetra.taggstar.network.api.TaggstarApi
import com.gartetra.taggstar.network.api.TaggstarApiFactory
import com.gartetra.taggstar.repository.TaggstarRemoteRepository

@Keep
object Taggstar {

    private var baseUrl: String? = null
    var apiKey: String? = null
    var groupId: String? = null
    var experimentId: String? = null
    var experienceId: String? = null

    private var taggstarApi: TaggstarApi? = null
    private var remoteDataSource: TaggstarRemoteDataSource? = null
    private var taggstarRepository: TaggstarRemoteRepository? = null
    var taggstarInteractor: TaggstarInteractor? = null

    fun setConfiguration(configuration: TaggstarConfiguration) {
        // The public strings are assigned before the API is built, so if Retrofit throws on a
        // malformed baseUrl these already hold the new values while the old chain remains.
        baseUrl = configuration.baseUrl
        apiKey = configuration.apiKey
        groupId = configuration.groupId
        experimentId = configuration.experimentId
        experienceId = configuration.experienceId

        taggstarApi = TaggstarApiFactory().createApi(endpoint = configuration.baseUrl)
        // createApi returns a non-null TaggstarApi, so each let below runs and all four links are
        // set once setConfiguration returns normally.
        remoteDataSource = taggstarApi?.let { TaggstarRemoteDataSource(it, configuration.apiKey) }
        taggstarRepository = remoteDataSource?.let { TaggstarRemoteRepository(it) }
        taggstarInteractor = taggstarRepository?.let { TaggstarInteractor(it) }
    }
}
