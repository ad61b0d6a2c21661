/*
 * Draws the "registration" form from FormUseCase in a LazyColumn through fillFieldsList, with a
 * last item whose button runs validateCurrentStep and records what it returns. The formState is
 * collected into Compose state, so every change made through handleAction or updateField redraws
 * the fields. Tests type into fields found by their label, answer the shadowed date picker, tick
 * the toggle, then submit. They check the recorded result together with the users and requests
 * that StandIn keeps. Form actions run on MainScope, so the tests advance the main looper to let
 * them finish.
 */
package com.pelnevan.customer.common.ui.forms

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasScrollAction
import androidx.test.core.app.ApplicationProvider
import com.pelnevan.customer.common.TestTPSApp
import com.pelnevan.customer.common.ui.forms.ui.fillFieldsList
import com.pelnevan.customer.common.ui.closeHosts
import com.pelnevan.customer.common.ui.showInHost
import com.pelnevan.customer.common.ui.startForUi
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = TestTPSApp::class, qualifiers = "w411dp-h914dp")
class FormsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: TestTPSApp = ApplicationProvider.getApplicationContext()
    private lateinit var form: FormUseCase
    /**
     * One entry is added per "Create account" tap. It is the map validateCurrentStep returns, or
     * null when the step is refused, as the incomplete-form test expects.
     */
    private val submitted = mutableListOf<Map<String, Any?>?>()

    @Before
    fun start() {
        app.startForUi()
        // MainScope dispatches on the main looper, which Robolectric keeps paused, so the form's
        // work only runs when idle() or waitFor advances it.
        form = FormUseCase("registration", MainScope(), GlobalContext.get().get())
        showInHost {
            val state by form.formState.collectAsState()
            // validateCurrentStep is called from a coroutine launched in this composition's scope
            // rather than straight from the click.
            val scope = rememberCoroutineScope()
            LazyColumn {
                fillFieldsList(uiState = state, enabled = true, doFormAction = form::handleAction)
                item { Button(onClick = { scope.launch { submitted += form.validateCurrentStep() } }) { Text("Create account") } }
            }
        }
        // Waits until the form's fields are drawn, so no test types before its field exists.
        waitFor("E-mail")
    }

    @After
    fun end() = closeHosts()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun waitFor(text: String) = compose.waitUntil(30_000) {
        idle()
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Matches the editable node that also carries the label text; onNode fails if no node or more
     * than one node matches.
     */
    private fun type(label: String, value: String) =
        compose.onNode(hasSetTextAction() and hasText(label)).performTextInput(value)

    private fun submit() {
        // The button is the last lazy item and may not be composed on the screen, so the list is
        // scrolled to it before the click.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Create account"))
        compose.onNodeWithText("Create account").performClick()
        // Waits for any entry, null included, so a refused step ends the wait as well.
        compose.waitUntil(30_000) { idle(); submitted.isNotEmpty() }
    }

    // The server's registration form is drawn field by field; what is typed and picked
    // goes into the form's values and, once valid, is sent to the form's submit address.
    @Test
    fun filledFormIsSentToItsSubmitAddress() {
        type("E-mail", "kim@shop.test")
        type("Password", "Secret123!")
        type("First name", "Kim")
        type("Last name", "Park")
        compose.onNodeWithText("Date of birth").performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months count from zero, so 4 is May: the date is 20 May 1991.
            updateDate(1991, 4, 20)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Create account"))
        // The terms checkbox is taken to be the only toggleable node once the list is scrolled to
        // its end.
        compose.onNode(androidx.compose.ui.test.isToggleable()).performClick()
        submit()

        // The submitted values carry the e-mail under "uid".
        assertEquals("kim@shop.test", submitted.single()?.get("uid"))
        assertTrue(StandIn.store.users.containsKey("kim@shop.test"))
    }

    // A date of birth stored in another format than the field's shows the field's label, and a tap
    // still opens the picker.
    @Test
    fun dateInAnotherFormatShowsTheLabel() {
        form.updateField("dateOfBirth", "20/05/1991")
        // Lets the updated formState reach the composition before the field is tapped.
        idle()

        compose.onNodeWithText("Date of birth").performClick()
        assertTrue(ShadowDialog.getLatestDialog() is DatePickerDialog)
    }

    // A step with empty required fields is not sent; the fields show their errors instead.
    @Test
    fun incompleteFormShowsErrorsAndIsNotSent() {
        type("E-mail", "kim@shop.test")
        submit()

        // Exactly one tap was made, and it was refused.
        assertEquals(listOf(null), submitted)
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Enter your first name"))
        compose.onNodeWithText("Enter your first name").assertExists()
        // No POST to the users path was sent.
        assertFalse(StandIn.requests.any { it.startsWith("POST") && it.endsWith("/occ/v2/shop/users") })
    }
}
