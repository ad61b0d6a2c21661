package com.pelnevan.customer.ui.tab.account

import com.pelnevan.customer.common.data.user.UserRepository
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.core.context.GlobalContext

class AccountSignInTest : AccountAppTest() {

    // From the app's start: a wrong password leaves the user signed out, with the sign-in
    // server's reason in the error dialog.
    @Test
    fun aWrongPasswordIsRefusedWithItsReason() {
        enterCredentials("not-it")
        await("Bad credentials")
        assertFalse(GlobalContext.get().get<UserRepository>().sharedAuthFlow.replayCache.last())
    }
}
