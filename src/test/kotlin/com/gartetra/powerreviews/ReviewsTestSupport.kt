package com.gartetra.powerreviews

import android.os.Looper
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** The reviews library as the app configures it at start, on the stand-in's merchant. */
fun configureReviews() = PowerReviews.setConfiguration(
    PowerReviewsConfiguration(
        readApiKey = "pr-read-key", writeApiKey = "pr-write-key", merchantId = "pr-merchant",
        mediaHostingPresetCode = "pr-preset",
    )
)

/** Runs the main looper (the interactor's scope) until the check holds, for up to ten seconds. */
fun eventually(check: () -> Boolean) {
    repeat(1500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
        Thread.sleep(20)
    }
    fail("condition not met in time")
}

/** Shows paging data as a list on screen does: reading an item near the end loads the next page. */
class Shown<T : Any>(data: PagingData<T>) {
    private val presenter = object : PagingDataPresenter<T>(Dispatchers.Main) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {}
    }

    init {
        CoroutineScope(Dispatchers.Main).launch { presenter.collectFrom(data) }
    }

    val items: List<T> get() = presenter.snapshot().items

    fun read(index: Int) = presenter[index]
}

/** The page of reviews the interactor publishes after a get call, once shown. */
fun PowerReviewsInteractor.shownReviews(): Shown<PagingResult> {
    val before = resultUiState.value
    eventually { resultUiState.value !== before }
    return Shown(resultUiState.value).also { shown -> eventually { shown.items.isNotEmpty() } }
}
