package com.pelnevan.customer.common.data.form

import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.common.TestTPSApp
import com.pelnevan.customer.common.entities.form.FormName
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.mapper.toFormSteps
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class)
class FormRepositoryTest {

    // A form asked for by name is fetched under its slug, kept by the app's form store
    // and then served from the cache; its values are sent to the form's submit address, where the
    // server checks them.
    @Test
    fun formByNameFetchedCachedAndSubmitted() {
        StandIn.reset()
        ApplicationProvider.getApplicationContext<TestTPSApp>().awaitStarted()
        val forms = GlobalContext.get().get<FormRepository>()
        val form = runBlocking { forms.getForm(FormName.REGISTRATION, DataSource.Success) }!!
        assertTrue(StandIn.requests.any { it.endsWith("/forms/app-registration-form") })
        assertEquals("uid", form.steps.first().fields.first().name)
        assertSame(form, runBlocking { forms.getForm(FormName.REGISTRATION, DataSource.Loading) })

        val values = mapOf("uid" to "ann@shop.test", "password" to "Secret123!", "titleCode" to "ms", "firstName" to "Ann", "lastName" to null)
        assertFalse(runBlocking { forms.submit(form.submit, values) }.isSuccessful)
        assertTrue(runBlocking { forms.submit(form.submit, values + ("lastName" to "Lee")) }.isSuccessful)
        assertEquals("Lee", StandIn.store.users["ann@shop.test"]!!.profile.get("lastName").asString)
    }

    // Selecting a step (as the registration does when the user goes back to it) checks the step
    // with its errors shown: the empty e-mail and password of the first step show what they need.
    @Test
    fun selectingAStepShowsItsFieldErrors() {
        StandIn.reset()
        ApplicationProvider.getApplicationContext<TestTPSApp>().awaitStarted()
        val forms = GlobalContext.get().get<FormRepository>()
        val form = runBlocking { forms.getForm(FormName.REGISTRATION, DataSource.Success) }!!
        val selected = forms.handleFormAction(FormUIState(form.steps.toFormSteps()), FormAction.SelectIndex(1))
        assertEquals(setOf("uid", "password"), selected.formErrors.keys)
    }
}
