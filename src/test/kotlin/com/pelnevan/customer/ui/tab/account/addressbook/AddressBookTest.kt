package com.pelnevan.customer.ui.tab.account.addressbook

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import testsupport.idleUntil
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.AccountDestinations.NewAddress
import com.pelnevan.customer.ui.navigation.AddressBookDestination
import com.pelnevan.customer.ui.tab.account.AccountScreenTest
import com.pelnevan.customer.ui.tab.account.addressbook.create.ui.addNewAddressRoute
import com.pelnevan.customer.ui.tab.account.addressbook.current.ui.addressBookScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import testsupport.StandIn

class AddressBookTest : AccountScreenTest() {

    private fun addressBook() = screens(AddressBookDestination.routeDefinition()) {
        addressBookScreen(
            backNavigation = {},
            onAddNewAddress = { index -> with(NewAddress) { navController.navigateToAddress(index) } },
            onEditAddress = { index, id -> with(NewAddress) { navController.navigateToAddress(index, id) } },
        )
        addNewAddressRoute(onBackClicked = { navController.popBackStack() }, onNavigateToInfoAlert = {}, navigateToAddressSearchScreen = {})
    }

    private fun serverAddresses() = StandIn.store.users["jane@shop.test"]!!.addresses.toList()

    // The rows' delete buttons: icons without a label, enabled in edit mode only.
    private fun deleteButtons() = compose.onAllNodes(
        hasClickAction() and isEnabled() and SemanticsMatcher("no label") {
            SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
        }
    )

    // J34: the book lists the user's delivery addresses; in edit mode the second one is deleted on
    // the server and leaves the book.
    @Test
    fun deleteAnAddressFromTheBook() {
        addressBook()
        await("Jane Doe")
        assertEquals(0, deleteButtons().fetchSemanticsNodes().size)
        node("Edit").performClick()
        compose.waitForIdle()
        assertEquals(2, deleteButtons().fetchSemanticsNodes().size)
        deleteButtons()[1].performClick()
        idleUntil { serverAddresses().none { it.get("id").asString == "A2" } }
        idleUntil { compose.onAllNodesWithText("Jane Doe", ignoreCase = true).fetchSemanticsNodes().size == 1 }
    }

    // J35: a new delivery address filled in the form is saved on the server and shows in the book.
    @Test
    fun addAnAddress() {
        addressBook()
        await("Add a delivery address").performClick()
        await("First name").performTextInput("Ann")
        node("Last name").performTextInput("Lee")
        node("Address line 1").performTextInput("5 Park Road")
        node("Town").performTextInput("Leeds")
        node("Postcode").performTextInput("LS1 4AP")
        node("Save").performClick()
        idleUntil { serverAddresses().any { it.get("line1")?.asString == "5 Park Road" } }
        await("Ann Lee")
        assertEquals(3, serverAddresses().size)
    }
}
