package com.pelnevan.customer.reception.ui.welcome

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.pelnevan.customer.common.Environments
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.theme.AppTheme
import com.pelnevan.customer.awaitServices
import testsupport.idleUntil
import com.pelnevan.customer.startHost
import com.pelnevan.customer.leaveHost
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CountrySelectorTest {

    @get:Rule
    val compose = createComposeRule()

    // Job 16: choosing a country in the sheet switches the shop's locale, then the sheet closes
    // (a guest's session is cleared in between).
    @Test
    fun choosingACountrySwitchesTheLocale() {
        awaitServices()
        var closed = false
        compose.setContent { AppTheme { CountrySelector(backNavigation = { closed = true }) } }
        compose.onNodeWithText("Ireland").performClick()
        idleUntil { closed }
        assertEquals(Environments.IrelandUk.locale, GlobalContext.get().get<ConfigRepository>().locale)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() = startHost()

        @AfterClass
        @JvmStatic
        fun leave() = leaveHost()
    }
}
