package com.pelnevan.customer.ui.tab.account.addressbook

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import testsupport.idleUntil
import com.pelnevan.customer.R
import com.pelnevan.customer.ui.tab.account.AccountAppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import testsupport.StandIn

/** The address book from the app's start: the member signs in and opens it from the Account tab. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddressBookTest : AccountAppTest() {

    private fun addressBook() {
        signIn()
        open(app.getString(R.string.account_address_book))
    }

    private fun node(text: String) = compose.onNodeWithText(text, ignoreCase = true)

    private fun serverAddresses() = StandIn.store.users["jane@shop.test"]!!.addresses.toList()

    // The rows' delete buttons: icons without a label, enabled in edit mode only.
    private fun deleteButtons() = compose.onAllNodes(
        hasClickAction() and isEnabled() and SemanticsMatcher("no label") {
            SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
        }
    )

    // The book lists the user's delivery addresses under its Delivery and Billing tabs (both
    // labels readable); in edit mode the second one is deleted on the server and leaves the book.
    @Test
    fun deleteAnAddressFromTheBook() {
        addressBook()
        await("Jane Doe")
        assertTrue("Delivery tab readable", readable("Delivery"))
        assertTrue("Billing tab readable", readable("Billing"))
        assertEquals(0, deleteButtons().fetchSemanticsNodes().size)
        node("Edit").performClick()
        compose.waitForIdle()
        assertEquals(2, deleteButtons().fetchSemanticsNodes().size)
        deleteButtons()[1].performClick()
        idleUntil { serverAddresses().none { it.get("id").asString == "A2" } }
        idleUntil { compose.onAllNodesWithText("Jane Doe", ignoreCase = true).fetchSemanticsNodes().size == 1 }
    }

    // A new delivery address filled in the form, ticked as the default, is saved on the server
    // as the default and shows in the book.
    @Test
    fun addAnAddress() {
        addressBook()
        await("Add a delivery address").performClick()
        await("First name").performTextInput("Ann")
        node("Last name").performTextInput("Lee")
        node("Address line 1").performTextInput("5 Park Road")
        node("Town").performTextInput("Leeds")
        node("Postcode").performTextInput("LS1 4AP")
        await("Use as default")
        compose.onNode(isToggleable()).performScrollTo().performClick()
        node("Save").performClick()
        idleUntil { serverAddresses().any { it.get("line1")?.asString == "5 Park Road" } }
        await("Ann Lee")
        assertEquals(3, serverAddresses().size)
        assertEquals(listOf("5 Park Road"), serverAddresses().filter { it.get("defaultAddress")?.asBoolean == true }.map { it.get("line1").asString })
    }
}
