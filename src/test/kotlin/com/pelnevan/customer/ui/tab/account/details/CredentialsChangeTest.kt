package com.pelnevan.customer.ui.tab.account.details

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.pelnevan.customer.R
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.ui.tab.account.AccountAppTest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.GraphicsMode
import testsupport.StandIn

/** Change e-mail or password from the app's start: the member signs in and opens it from the Account tab. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CredentialsChangeTest : AccountAppTest() {

    // The E-mail and Password tab labels are readable; a new password given in the password
    // tab is set on the server and the session goes on with it.
    @Test
    fun changePassword() {
        signIn()
        open(app.getString(R.string.account_change_credentials))
        await("Password")
        assertTrue("E-mail tab readable", readable("E-mail"))
        assertTrue("Password tab readable", readable("Password"))
        await("Password").performClick()
        await("Current password").performTextInput("Secret123!")
        compose.onNodeWithText("New password").performTextInput("Newer456!")
        compose.onNodeWithText("Confirm password").performTextInput("Newer456!")
        compose.onAllNodes(hasText("Save changes", ignoreCase = true) and hasClickAction()).onLast().performClick()
        await("Your password has been changed.")
        assertEquals("Newer456!", StandIn.store.users["jane@shop.test"]!!.password)
        assertTrue(runBlocking { GlobalContext.get().get<UserRepository>().sharedAuthFlow.first() })
    }
}
