package com.gartetra.storeplus.ui

import com.gartetra.asw.consumer2.app.ConsumerApp
import com.gartetra.common.config.ConfigurationManager.LoadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * Whether the app Store+ runs in is ready: Success once its configuration has loaded, Error when
 * only the stored configuration could be read.
 */
class ApplicationInitializationUseCase(app: ConsumerApp) {
    sealed interface Result {
        data class Error(val message: String?) : Result
        data object Success : Result
    }

    val flow: Flow<Result> = app.configurationManager.state.mapNotNull { state ->
        when (state) {
            LoadState.Loaded -> Result.Success
            LoadState.Readable -> Result.Error(null)
            else -> null
        }
    }
}
