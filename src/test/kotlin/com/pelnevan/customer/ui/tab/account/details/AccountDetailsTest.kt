package com.pelnevan.customer.ui.tab.account.details

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.google.firebase.firestore.FirebaseFirestore
import com.pelnevan.customer.common.data.user.UserRepository
import testsupport.idleUntil
import com.pelnevan.customer.common.ui.navigation.routeDefinition
import com.pelnevan.customer.ui.navigation.AccountDeleteDestination
import com.pelnevan.customer.ui.navigation.ContactInfoDestination
import com.pelnevan.customer.ui.tab.account.AccountScreenTest
import com.pelnevan.customer.ui.tab.account.contactinfo.contactInfoScreen
import com.pelnevan.customer.ui.tab.account.delete.accountDeleteScreen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import testsupport.StandIn

/** The "My details" section: contact information and account deletion. */
class AccountDetailsTest : AccountScreenTest() {

    private val jane get() = StandIn.store.users.values.single { it.profile.get("customerId")?.asString == "C0001" }

    // The details form is filled with the user and offers only what the user holds (no
    // Mobile); a changed name is saved as the profile update, confirmed, and shown when reopened.
    @Test
    fun editContactInformation() {
        screens(ContactInfoDestination.routeDefinition()) { contactInfoScreen({}, {}, {}) }
        await("Jane")
        node("Jane").performTextClearance()
        node("First name").performTextInput("Janet")
        node("Save").performClick()
        await("Changes saved")
        assertEquals("Janet", jane.profile.get("firstName").asString)
        compose.runOnIdle { navController.navigate(ContactInfoDestination.routeDefinition()) { popUpTo(0) } }
        await("Janet")
        assertFalse(shown("Mobile"))
    }

    // Deleting the account sends the deletion e-mail, deactivates the account on the server
    // and ends the session.
    @Test
    fun deleteTheAccount() {
        screens(AccountDeleteDestination.routeDefinition()) { accountDeleteScreen {} }
        await("I understand that my account will be deleted")
        compose.onAllNodes(androidx.compose.ui.test.isToggleable())[0].performClick()
        compose.onNode(hasText("Delete my account", ignoreCase = true) and hasClickAction()).performClick()
        await("Your account has been deleted.")
        assertTrue(jane.deactivated)
        assertTrue(FirebaseFirestore.getInstance().documents.keys.any { it.startsWith("mail/account-deletion-") })
        val users = GlobalContext.get().get<UserRepository>()
        idleUntil { !runBlocking { users.sharedAuthFlow.first() } }
    }
}
