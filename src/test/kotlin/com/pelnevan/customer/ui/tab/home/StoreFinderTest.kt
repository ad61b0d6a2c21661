package com.pelnevan.customer.ui.tab.home

import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.common.TestTPSApp
import testsupport.idleUntil
import com.pelnevan.customer.di.homeViewModels
import com.pelnevan.customer.ui.stores.StoresUiMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class)
class StoreFinderViewModelTest {

    private val app: TestTPSApp = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        StandIn.reset()
        app.awaitStarted()
        // The home tab's view models as the app registers them.
        loadKoinModules(module { homeViewModels() })
    }

    private fun StoreFinderViewModel.names() = state.value.list.map { it.stock?.normalizedName }

    // Jobs 10 and 11: without the location permission the finder lists the stores near the
    // configured fallback position, nearest first; a text search finds others; a found store
    // opens with its details, as the screen's route passes its normalized name.
    @Test
    fun findStoresNearbyAndByTextThenOpenOne() {
        val finder: StoreFinderViewModel = GlobalContext.get().get()
        // As the screen's permission effect does when the permission is refused.
        finder.setLocationPermission(false)
        finder.setLoading(true)
        idleUntil { finder.state.value.list.isNotEmpty() && !finder.state.value.isInProgress }
        assertEquals(51.5072 to -0.1276, finder.state.value.initialCoordinates)
        assertEquals(listOf("london-oxford-street", "london-kings-road"), finder.names())
        assertNull(finder.state.value.error)

        finder.switchUiMode()
        assertEquals(StoresUiMode.List, finder.state.value.uiMode)

        finder.updateQuery("Manchester")
        idleUntil { finder.names() == listOf("manchester-market-street") }

        val details: StoreDetailsViewModel = GlobalContext.get().get { parametersOf("manchester-market-street") }
        idleUntil { details.state.value.store != null }
        val store = details.state.value.store!!
        assertEquals("Manchester Market Street", store.displayName)
        assertEquals("5 Market Street, Manchester, M1 1WR", store.address?.formattedAddress)
        assertEquals("Sunday", store.openingHours?.weekDayOpeningList?.last()?.weekDay)
    }

    // A search that finds nothing leaves an empty list with the message the screen shows for it.
    @Test
    fun aSearchWithoutResultsShowsTheMessage() {
        val finder: StoreFinderViewModel = GlobalContext.get().get()
        finder.updateQuery("Atlantis")
        idleUntil { finder.state.value.error != null }
        assertEquals(emptyList<String?>(), finder.names())
    }
}
