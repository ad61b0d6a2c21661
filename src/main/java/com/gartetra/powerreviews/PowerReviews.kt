/*
 * Holds the reviews stack for the whole process. setConfiguration wires a data source into a
 * repository, which two use cases share, and both use cases back the public interactor.
 * initializedState tells observers whether a configuration is in place since the last clear.
 */
package com.gartetra.powerreviews

import androidx.annotation.Keep
import com.gartetra.powerreviews.network.api.ApiFactory
import com.gartetra.powerreviews.network.tracking.PowerReviewsTracker
import com.gartetra.powerreviews.usecase.PowerReviewsUseCase
import com.gartetra.powerreviews.usecase.RepositoryUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Keep
object PowerReviews {
    private val apiHandler: ApiFactory = ApiFactory()
    private var config: PowerReviewsConfiguration? = null
    private var reviewsRepository: PowerReviewsRepository? = null
    private var allReviewsUseCase: RepositoryUseCase? = null
    private var reviewsUseCase: PowerReviewsUseCase? = null
    private var powerReviewsTracking: PowerReviewsTracker? = null
    private var dataSource: PowerReviewsDataSource? = null
    /**
     * Always starts false, because config is still null when this initializer runs.
     */
    private val _isInitialized = MutableStateFlow(config != null)
    val initializedState: StateFlow<Boolean> = _isInitialized.asStateFlow()

    /**
     * Resets only config and the flag; interactor and the other references keep the objects from
     * the last configuration.
     */
    fun clear() {
        config = null
        _isInitialized.value = false
    }

    /**
     * Reading this before the first setConfiguration throws UninitializedPropertyAccessException.
     */
    lateinit var interactor: PowerReviewsInteractor
        private set

    /**
     * Each read returns a new tracker instance.
     */
    val trackingInteractor: PowerReviewsTracker
        get() = PowerReviewsTracker()

    fun setConfiguration(config: PowerReviewsConfiguration) {
        val ds = PowerReviewsDataSource(config, apiHandler)
        val repository = PowerReviewsRepository(ds)
        val pruc = PowerReviewsUseCase(repository)
        val arc = RepositoryUseCase(repository)
        val interactor = PowerReviewsInteractor(pruc, arc)

        this.config = config
        this.reviewsRepository = repository
        this.allReviewsUseCase = arc
        this.dataSource = ds
        this.reviewsUseCase = pruc
        this.interactor = interactor
        // The flag is set last, after every field is assigned, so anyone reacting to true finds a
        // complete interactor.
        _isInitialized.value = true
    }
}
