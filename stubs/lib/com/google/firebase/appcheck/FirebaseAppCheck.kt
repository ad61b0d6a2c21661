// Stand-in for Firebase App Check (com.google.firebase:firebase-appcheck), which the registry does
// not serve: it keeps the provider factory the app installs. No attestation is made.
package com.google.firebase.appcheck

import com.google.firebase.Firebase

/**
 * Makes the tokens that prove requests come from this app.
 */
interface AppCheckProviderFactory

class FirebaseAppCheck private constructor() {

    var providerFactory: AppCheckProviderFactory? = null
        private set

    fun installAppCheckProviderFactory(factory: AppCheckProviderFactory) {
        providerFactory = factory
    }

    companion object {
        private val instance = FirebaseAppCheck()

        @JvmStatic
        fun getInstance(): FirebaseAppCheck = instance
    }
}

val Firebase.appCheck: FirebaseAppCheck
    get() = FirebaseAppCheck.getInstance()
